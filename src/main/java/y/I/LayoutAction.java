package y.I;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.Timer;

import y.A.F;
import y.A.I;
import y.A.J;
import y.A.M;
import y.A.V;
import y.A.W;
import y.A.Y;
import y.D.R;
import y.D.g;
import y.D.t;
import y.D.t.E;
import y.F.k;
import y.G.G_2;
import y.G.K_2;
import y.G.M_2;
import y.G.l;
import y.I.A.K;

/**
 * Abstract base class for throwaway layout actions.
 * 
 */
public abstract class LayoutAction {
	private l settings;

	protected LayoutAction() {
		// createSettings is called from the constructor, before any subclass fields are
		// initialised, so overrides must not read instance state of the subclass.
		this.settings = this.createSettings();
	}

	/**
	 * Returns the layout settings
	 * 
	 * @return the layout
	 */
	public l getSettings() {
		return this.settings;
	}

	/**
	 * Sets the layout settings that are used by {@link #layoutTarget()}.
	 * 
	 * @param settings the layout settings
	 */
	public void setSettings(l settings) {
		this.settings = settings;
	}

	/**
	 * Factory method that can be used to create custom layout configurations.
	 * 
	 * @return the custom layout configuration
	 */
	protected l createSettings() {
		y.G.P.l settings = new y.G.P.l();
		settings.ǘ(true);
		settings.Ƈ(5.0);
		settings.Ǘ(true);
		settings.ǖ(true);
		return settings;
	}

	/**
	 * Executes this action.
	 * The target graph is prepared, the elements to lay out are copied into it
	 * and the layout described by {@link #getSettings()} is applied.
	 */
	public void execute() {
		// The target graph is bracketed by Ğ before and č after, and the finally block makes sure
		// č runs even if prepare, doLayout or layoutTarget throws. postProcess runs only after a
		// normal return, so a failed layout skips post-processing.
		final fA targetGraph = this.getTargetGraph();
		targetGraph.Ğ();
		try {
			// prepare must run before doLayout: the node and edge modes clear their copy mappings
			// there, and FolderLayouter clears its folder indices, so stale entries from the
			// previous run never leak into this one.
			this.prepare(targetGraph);
			this.doLayout(); // copies elements and collects data as necessary
			this.layoutTarget();
		} finally {
			targetGraph.č();
		}
		this.postProcess();
	}

	/**
	 * Layouts the target graph.
	 * This method calls the 
	 * {@link #layout(y.I.fA, y.G.l)} 
	 * method in order to apply the layout.
	 */
	protected void layoutTarget() {
		// A null settings object means no layout is applied at all; ReachableLayouter relies on
		// this by returning null from createSettings, so it only copies elements.
		final l settings = this.getSettings();
		if (settings != null) {
			final fA targetGraph = this.getTargetGraph();
			// The layout is skipped when Ę reports true for the target graph.
			if (!targetGraph.Ę()) {
				this.layout(targetGraph, settings);
			}
		}
	}

	void layout(fA targetGraph, l settings) {
		final OA layouter = new OA();
		layouter.ā(true);
		layouter.ā(targetGraph, new G_2(settings));
	}

	/**
	 * Post-processes every item of the target graph after the layout 
	 * has been applied.
	 */
	protected void postProcess() {
		final fA targetGraph = this.getTargetGraph();

		// Every item of the target graph is visited, including those not touched by this run;
		// items of type U get Ŗ called first, then every item gets Ą.
		for (final I cursor = targetGraph.ń(); cursor.ă(); cursor.Ă()) {
			final LB item = (LB) cursor.Ą();
			if (item instanceof U) {
				((U) item).Ŗ();
			}
			item.Ą();
		}
	}

	/**
	 * Returns the source graph of this action.
	 * 
	 * @return the source graph of this action
	 */
	abstract public fA getSourceGraph();

	/**
	 * Returns the target graph of this action.
	 * 
	 * @return the target graph of this action
	 */
	abstract public fA getTargetGraph();

	/**
	 * Does the layout contributed by this action.
	 * Implementations must define an 
	 * {@link y.I.fA visualization graph} containing just the parts of the 
	 * 
	 * {@link #getSourceGraph() source graph} that should be layed out using 
	 * a {@link y.G.l layout} determined by {@link #getSettings()}.
	 *
	 * @see #createSettings()
	 * @see #layoutTarget()
	 */
	abstract protected void doLayout();

	/**
	 * Returns the element in the source graph that has been replaced by the given element in the target graph.
	 * 
	 * @param v a node in the target graph
	 * @return the original node in the source graph
	 */
	abstract public W getOriginalNode(W v);

	/**
	 * Returns the element in the target graph that has been used to replace the given element in the source graph.
	 * 
	 * @param v a node in the source graph
	 * @return the node in the target graph that corresponds to the given node in the source graph
	 */
	abstract public W getCopiedNode(W v);

	/**
	 * Returns the element in the source graph that has been replaced by the given element in the target graph.
	 * 
	 * @param e an edge in the target graph
	 * @return the original edge in the source graph
	 */
	abstract public J getOriginalEdge(J e);

	/**
	 * Returns the element in the target graph that has been used to replace the given element in the source graph.
	 * 
	 * @param e an edge in the source graph
	 * @return the edge in the target graph that corresponds to the given edge in the source graph
	 */
	abstract public J getCopiedEdge(J e);

	void prepare(fA targetGraph) {
		targetGraph.Ą();
	}

	/**
	 * Copier that additionally reproduces the node hierarchy of the source 
	 * graph in the target graph.
	 */
	private static final class CopyDelegate implements E {
		private final LayoutMode mode;
		private final E copier;

		CopyDelegate(NeighborhoodLayouter mode) {
			this(mode, mode.context.createCopier());
		}

		CopyDelegate(AdjacentEdgeLayouter mode) {
			this(mode, mode.context.createCopier());
		}

		private CopyDelegate(LayoutMode mode, E copier) {
			this.mode = mode;
			this.copier = copier;
		}

		public W ā(y.A.E context, W original) {
			return this.copier.ā(context, original);
		}

		public J ā(y.A.E context, W source, W target, J edge) {
			return this.copier.ā(context, source, target, edge);
		}

		public y.A.E ā() {
			return this.copier.ā();
		}

		public void ā(y.A.E source, y.A.E target) {
			this.copier.ā(source, target);
		}

		public void ā(y.A.E source, y.A.E target, Map nodeMap, Map edgeMap) {
			// The wrapped copier copies first; afterwards the maps hold all originals and copies,
			// which the hierarchy fix-up below needs.
			this.copier.ā(source, target, nodeMap, edgeMap);
			final y.I.A.A_2 sourceInfo = ((fA) source).Ŋ();
			final y.I.A.A_2 targetInfo = ((fA) target).Ŋ();
			final fA targetGraph = (fA) target;

			for (Iterator it = nodeMap.entrySet().iterator(); it.hasNext();) {
				final Map.Entry entry = (Map.Entry) it.next();
				final W key = (W) entry.getKey();
				final W value = (W) entry.getValue();

				// Each copied node whose original has a copied parent is put under that parent's
				// copy in the target hierarchy.
				final W original = sourceInfo.ā(key);
				if (original != null) {
					final W copy = (W) nodeMap.get(original);
					if (copy != null) {
						boolean nodeRealizerExchanged = false;
						// If the parent copy is in one of the two Ĉ or Ă states it is switched
						// with ē or ĉ, and its realizer is then rebuilt by the mode.
						if (targetInfo.Ĉ(copy)) {
							targetInfo.ē(copy);
							nodeRealizerExchanged = true;
						} else if (targetInfo.Ă(copy)) {
							targetInfo.ĉ(copy);
							nodeRealizerExchanged = true;
						}
						if (nodeRealizerExchanged) {
							final MA realizer = createRealizer(original, copy);
							// The realizer is only replaced when the mode returns one different
							// from what the node already has.
							if (realizer != null && realizer != targetGraph.ğ(copy)) {
								targetGraph.ā(copy, realizer);
							}
						}
						targetInfo.ā(value, copy);
					}
				}
			}
			for (Iterator it = edgeMap.entrySet().iterator(); it.hasNext();) {
				final Map.Entry entry = (Map.Entry) it.next();
				final J key = (J) entry.getKey();
				final J value = (J) entry.getValue();

				if (sourceInfo.Ć(key)) {
					boolean modified = false;
					W ss = value.source();
					final W os = sourceInfo.Ă(key);

					//fix source
					W os1 = os;
					W ss1 = null;
					//walk ensembles upwards and use their copies
					while (os1 != null) {
						ss1 = (W) nodeMap.get(os1);
						if (ss1 != null) {
							// if necessary we need to adjust the source node of the edge copy accordingly
							if (ss != ss1) {
								ss = ss1;
								modified = true;
							}
							break;
						}
						os1 = sourceInfo.ā(os1);
					}

					//fix target
					W st = value.target();
					final W ot = sourceInfo.ā(key);

					W ot1 = ot;
					W st1 = null;
					//walk ensembles upwards and use their copies
					while (ot1 != null) {
						st1 = (W) nodeMap.get(ot1);
						if (st1 != null) {
							// if necessary we need to adjust the target node of the edge copy accordingly
							if (st != st1) {
								st = st1;
								modified = true;
							}
							break;
						}
						ot1 = sourceInfo.ā(ot1);
					}

					// The copied edge is only reconnected when one of its ends changed.
					if (modified) {
						// reconnect the copied edge to the adjusted end nodes
						target.Ă(value, ss, st);
					}
				}
			}
		}

		private MA createRealizer(W original, W copy) {
			// Only node modes of type 1 are NeighborhoodLayouter here; anything else is cast to
			// AdjacentEdgeLayouter, the only other mode that creates this delegate.
			if (1 == this.mode.getType()) {
				return ((NeighborhoodLayouter) this.mode).createRealizer(original, copy);
			} else {
				return ((AdjacentEdgeLayouter) this.mode).createRealizer(original, copy);
			}
		}

		static MA prepareRealizer(W original, W copy) {
			MA realizer = ((fA) copy.getGraph()).ğ(copy);
			if (realizer instanceof y.I.R) {
				final y.I.R delegating = (y.I.R) realizer;
				// The first inner realizer becomes the delegate and takes over the selection state
				// of the wrapper.
				final MA inner = delegating.getRealizer(0);
				inner.setSelected(delegating.isSelected());
				delegating.setRealizerDelegate(inner);
				if (inner instanceof y.I.A.G) {
					((y.I.A.G) inner).setGroupClosed(false);
				}
				return delegating;
			}
			if (realizer instanceof y.I.A.G) {
				((y.I.A.G) realizer).setGroupClosed(false);
			}
			return realizer;
		}
	}

	/**
	 * Copier that records the correspondence between original and copied 
	 * elements in its copy context.
	 */
	private static final class RecordingCopier implements E {
		private final CopyContext context;
		private final E copier;

		RecordingCopier(CopyContext context) {
			this.context = context;
			// If the context has no copier, a default one from HA is used.
			this.copier = this.context.copier != null
						  ? this.context.copier
						  : createDefaultCopier();
		}

		public W ā(y.A.E context, W original) {
			final W copy = this.copier.ā(context, original);
			// Each copy is recorded in both directions so originals and copies can be looked up
			// either way.
			this.context.recordNodeCopy(original, copy);
			return copy;
		}

		public J ā(y.A.E context, W source, W target, J edge) {
			final J copy = this.copier.ā(context, source, target, edge);
			this.context.recordEdgeCopy(edge, copy);
			return copy;
		}

		public y.A.E ā() {
			return this.copier.ā();
		}

		public void ā(y.A.E source, y.A.E target) {
			this.copier.ā(source, target);
		}

		public void ā(y.A.E source, y.A.E target, Map nodeMap, Map edgeMap) {
			this.copier.ā(source, target, nodeMap, edgeMap);
		}

		private static E createDefaultCopier() {
			final E copier = new HA.B_2();
			return copier;
		}
	}

	/**
	 * Holds the source and target graph of a layout mode and the weak 
	 * mappings between original and copied elements.
	 */
	private static final class CopyContext {
		final fA source;
		final E copier;
		final fA target;
		private final WeakMapping edgeToCopy;
		private final WeakMapping nodeToCopy;
		private final WeakMapping copyToEdge;
		private final WeakMapping copyToNode;

		CopyContext(fA source, E copier, fA target) {
			this.source = source;
			this.copier = copier;
			this.target = target;
			this.edgeToCopy = new WeakMapping();
			this.nodeToCopy = new WeakMapping();
			this.copyToEdge = new WeakMapping();
			this.copyToNode = new WeakMapping();
		}

		W getOriginalNode(W v) {
			return (W) this.copyToNode.get(v);
		}

		W getCopiedNode(W v) {
			return (W) this.nodeToCopy.get(v);
		}

		J getOriginalEdge(J e) {
			return (J) this.copyToEdge.get(e);
		}

		J getCopiedEdge(J e) {
			return (J) this.edgeToCopy.get(e);
		}

		void copyElements(final Collection nodes, final Collection edges) {
			final t copier = new t(this.createCopier());
			copier.ā(this.source, R.ă(nodes), R.ā(edges),
					this.target);
		}

		void clear() {
			this.edgeToCopy.clear();
			this.nodeToCopy.clear();
			this.copyToEdge.clear();
			this.copyToNode.clear();
		}

		void recordNodeCopy(W original, final W copy) {
			this.nodeToCopy.put(original, copy);
			this.copyToNode.put(copy, original);
		}

		void recordEdgeCopy(J original, J copy) {
			this.edgeToCopy.put(original, copy);
			this.copyToEdge.put(copy, original);
		}

		E createCopier() {
			return new RecordingCopier(this);
		}
	}

	/**
	 * Mapping with weakly referenced keys and values.
	 */
	private static final class WeakMapping {
		/**
		 * Keys are held weakly by the WeakHashMap and values through WeakReference, so the mapping
		 * never keeps graph elements alive; a lookup returns null once either side has been
		 * collected.
		 */
		private final WeakHashMap map;

		WeakMapping() {
			this.map = new WeakHashMap();
		}

		void put(Object key, Object value) {
			this.map.put(key, new WeakReference(value));
		}

		Object get(Object key) {
			final WeakReference wr = (WeakReference) this.map.get(key);
			return wr == null ? null : wr.get();
		}

		void clear() {
			this.map.clear();
		}
	}

	/**
	 * A layout mode that copies the contents of the selected nodes into 
	 * the target graph, optionally grouped within folder nodes.
	 */
	public static class FolderLayouter extends NodeLayoutMode {
		/**
		 * Folder policy placing the copied contents of every selected node 
		 * within a new folder node of the target graph.
		 */
		public static final byte FOLDER_POLICY_1 = 1;

		/**
		 * Folder policy placing the copied contents within folder nodes 
		 * only if more than one node is selected.
		 */
		public static final byte FOLDER_POLICY_2 = 2;

		/**
		 * Folder policy that never creates folder nodes in the target 
		 * graph.
		 */
		public static final byte FOLDER_POLICY_3 = 3;

		// maps nodes 2 Integers of index
		private final WeakHashMap folderIndices = new WeakHashMap();
		private byte policy = FOLDER_POLICY_2;

		private boolean enabled;

		/**
		 * Creates a new instance that uses the copier provided by the 
		 * source graph.
		 * @see #FolderLayouter(y.I.fA, y.D.t.E, y.I.fA)
		 */
		public FolderLayouter(fA sourceGraph) {
			this(sourceGraph, sourceGraph.Ě());
		}

		/**
		 * Creates a new instance whose target graph is created by the 
		 * given copier.
		 * @see #FolderLayouter(y.I.fA, y.D.t.E, y.I.fA)
		 */
		public FolderLayouter(fA sourceGraph, E edgeCopier) {
			this(sourceGraph, edgeCopier, (fA) edgeCopier.ā());
		}

		/**
		 * Creates a new instance of this LayoutMode. 
		 * 
		 * @param sourceGraph the sourceGraph of elements upon which the layout modes acts
		 * @param edgeCopier the copier that is used to copy the selected elements
		 * @param targetGraph will hold the graph structure of selected elements scheduled to be layed out
		 */
		public FolderLayouter(fA sourceGraph, E edgeCopier, fA targetGraph) {
			super(sourceGraph, edgeCopier, targetGraph);
		}

		/**
		 * Returns the current policy for placing selected nodes within folders.
		 * 
		 * @return the default value is {@link #FOLDER_POLICY_2}.
		 */
		public byte getFolderPolicy() {
			return this.policy;
		}

		/**
		 * Sets the policy for placing selected nodes within folders.
		 * @param policy one of the <code>FOLDER_POLICY_*</code> constants
		 */
		public void setFolderPolicy(byte policy) {
			switch (policy) {
				case FOLDER_POLICY_1:
				case FOLDER_POLICY_2:
				case FOLDER_POLICY_3:
					this.policy = policy;
					break;
				default:
					throw new IllegalArgumentException("Unsupported folder policy: " + policy);
			}
		}

		protected l createSettings() {
			return new K_2();
		}

		protected void layoutTarget() {
			super.layoutTarget();
		}

		void layout(fA targetGraph, l settings) {
			if (settings instanceof K_2) {
				// temporarily register the folder indices under the layout's key
				final Object key = K_2.COMPONENT_ID;
				final M currentMap = targetGraph.Ă(key);
				// The folder indices map each copied node, and each folder node, to the zero-based
				// position of its selected node in the selection, so nodes copied from the same
				// selection share one index.
				targetGraph.ā(key, g.ă(this.folderIndices));
				try {
					new OA().ā(targetGraph, settings);
				} finally {
					targetGraph.ą(key);
					if (currentMap != null) {
						targetGraph.ā(key, currentMap);
					}
				}
			} else {
				new OA().ā(targetGraph, settings);
			}
		}

		protected void doLayout() {
			// An empty selection or a source graph without hierarchy information leaves the target
			// graph as prepared, with nothing copied.
			if (this.items.isEmpty()) {
				return;
			}

			final fA sourceGraph = this.getSourceGraph();
			final y.I.A.A_2 sourceInfo = sourceGraph.Ŋ();
			if (sourceInfo == null) {
				return;
			}

			// Only selected nodes for which sourceInfo.Ă holds are kept, each once; the list keeps
			// selection iteration order so folder indices follow it.
			final HashSet filtered = new HashSet();
			final ArrayList nodes = new ArrayList(this.items.size());
			for (Iterator it = this.items.iterator(); it.hasNext();) {
				final W selected = (W) it.next();
				if (sourceInfo.Ă(selected)) {
					if (filtered.add(selected)) {
						nodes.add(selected);
					}
				}
			}

			final byte folderPolicy = this.getFolderPolicy();
			// With FOLDER_POLICY_3, or FOLDER_POLICY_2 and exactly one qualifying node, contents
			// are copied without folder nodes; otherwise every node gets its own folder node. For
			// example two selected nodes under FOLDER_POLICY_2 take the folder branch, one does
			// not.
			if (folderPolicy == FOLDER_POLICY_3 || folderPolicy == FOLDER_POLICY_2 && nodes.size() == 1) {
				// The index counter starts at zero per run, so the first selected node's copies
				// get index 0, the second's index 1, and so on.
				int folderIndex = 0;
				for (Iterator it = nodes.iterator(); it.hasNext();) {
					final W node = (W) it.next();
					final t copier = new t(this.context.createCopier());
					// A fresh copier is built per selected node so each node's contents are copied
					// and recorded separately in the copy context.
					final V copies = copier.ā(sourceInfo.Ė(node), sourceInfo.content(node), this.getTargetGraph());
					final Integer index = new Integer(folderIndex++);
					for (final F ni = copies.Ɗ(); ni.ă(); ni.Ă()) {
						this.folderIndices.put(ni.ĉ(), index);
					}
				}
			} else {
				int folderIndex = 0;
				for (Iterator it = nodes.iterator(); it.hasNext();) {
					final W node = (W) it.next();
					final t copier = new t(this.context.createCopier());
					final V copies = copier.ā(sourceInfo.Ė(node), sourceInfo.content(node), this.getTargetGraph());
					final Integer index = new Integer(folderIndex++);
					for (final F ni = copies.Ɗ(); ni.ă(); ni.Ă()) {
						this.folderIndices.put(ni.ĉ(), index);
					}
					final y.I.A.A_2 targetInfo = this.getTargetGraph().Ŋ();
					// Without hierarchy information in the target graph no folder node can be
					// made, so the copies stay ungrouped but keep their index.
					if (targetInfo == null) {
						continue;
					}
					final W grid = targetInfo.Č(this.getTargetGraph());
					for (final F ni = copies.Ɗ(); ni.ă(); ni.Ă()) {
						// Only copies that have no parent yet are moved into the new folder node;
						// nested copies keep their copied parent, which is itself inside the
						// folder.
						W folderNode = targetInfo.ā(ni.ĉ());
						if (folderNode == null) {
							targetInfo.ā(ni.ĉ(), grid);
						}
					}
					final MA realizer = this.copyRealizerState(node, grid);
					if (realizer != null && realizer != this.getTargetGraph().ğ(grid)) {
						this.getTargetGraph().ā(grid, realizer);
					}
					// The folder node is recorded as the copy of the selected node, so
					// getCopiedNode maps the selected node to its folder.
					this.context.recordNodeCopy(node, grid);
					this.folderIndices.put(grid, index);
					// The rectangle has negative width and height, so the union is computed with
					// an empty starting area rather than one anchored at the origin.
					this.getTargetGraph().ğ(grid).calcUnionRect(new Rectangle2D.Double(0.0, 0.0, -1, -1));
				}
			}
		}

		protected MA copyRealizerState(W original, W dummy) {
			final MA oldRealizer = this.getSourceGraph().ğ(original);
			final MA realizer = this.getTargetGraph().ğ(dummy);
			// The original realizer must exist in the source graph; a missing realizer would throw
			// here.
			realizer.setSelected(oldRealizer.isSelected());
			// The label text of the source node is taken over only when the source node has
			// labels; otherwise all labels are removed from the folder realizer so it shows none.
			if (oldRealizer.labelCount() > 0) {
				realizer.setLabelText(oldRealizer.getLabelText());
				if (realizer instanceof K) {
					((K) realizer).setConsiderNodeLabelSize(true);
				}
			} else {
				while (realizer.labelCount() > 0) {
					realizer.removeLabel(realizer.getLabel());
				}
			}
			return realizer;
		}

		/**
		 * Returns the enabled flag of this mode.
		 * The default value is <code>false</code>.
		 */
		public boolean isEnabled() {
			return this.enabled;
		}

		/**
		 * Sets the enabled flag of this mode.
		 * The default value is <code>false</code>.
		 */
		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		void prepare(fA graph) {
			super.prepare(graph);
			// Folder indices from the previous run are discarded before new copies are made, since
			// they are keyed by target nodes that prepare may remove.
			this.folderIndices.clear();
		}
	}

	/**
	 * A layout mode that lays out the subgraph induced by the ancestors of 
	 * the nodes selected by {@link #selectNode(W)} and, if 
	 * {@link #isIncludeSelected()} is set, by the selected nodes themselves.
	 * The calculated layout will be applied to the 
	 * {@link #getTargetGraph() target graph}, while 
	 * {@link #getSourceGraph() source graph} will retain its unlayed out visual appearance.
	 */
	public static class InducedSubgraphLayouter extends NodeLayoutMode {
		private boolean includeSelected = true;

		/**
		 * Creates a new instance that uses the copier provided by the 
		 * source graph.
		 * @see #InducedSubgraphLayouter(y.I.fA, y.D.t.E, y.I.fA)
		 */
		public InducedSubgraphLayouter(fA sourceGraph) {
			this(sourceGraph, sourceGraph.Ě());
		}

		/**
		 * Creates a new instance whose target graph is created by the 
		 * given copier.
		 */
		public InducedSubgraphLayouter(fA sourceGraph, E edgeCopier) {
			this(sourceGraph, edgeCopier, (fA) edgeCopier.ā());
		}

		/**
		 * Creates a new instance of this LayoutMode. 
		 * 
		 * @param sourceGraph the sourceGraph of elements upon which the layout modes acts
		 * @param edgeCopier the copier that is used to copy the selected elements
		 * @param targetGraph will hold the graph structure of selected elements scheduled to be layed out
		 */
		public InducedSubgraphLayouter(fA sourceGraph, E edgeCopier, fA targetGraph) {
			super(sourceGraph, edgeCopier, targetGraph);
		}

		/**
		 * Specifies whether or not the {@link #selectNode(W) selected} 
		 * nodes themselves are copied in addition to their ancestors.
		 * The default value is <code>true</code>.
		 * @return <code>true</code> if selected nodes will be added to the remapped graph; <code>false</code> otherwise
		 */
		public boolean isIncludeSelected() {
			return this.includeSelected;
		}

		/**
		 * Specifies whether or not the {@link #selectNode(W) selected} 
		 * nodes themselves are copied in addition to their ancestors.
		 * @param includeSelected <code>true</code> to add selected nodes to the remapped graph; <code>false</code> otherwise
		 */
		public void setIncludeSelected(boolean includeSelected) {
			this.includeSelected = includeSelected;
		}

		/**
		 * Copies the selected nodes' ancestors, optionally the selected 
		 * nodes and all edges between these nodes to the target graph.
		 *
		 * @see #createSettings()
		 */
		protected void doLayout() {
			if (this.items.isEmpty()) {
				// no selected nodes - nothing to do.
				return;
			}

			final Set nodeSet = new HashSet();
			final Set edgeSet = new HashSet();

			// add selected nodes
			if (this.isIncludeSelected()) {
				nodeSet.addAll(this.items);
			}

			final y.I.A.A_2 sg = this.getSourceGraph().Ŋ();
			if (sg == null) {
				// no ensembles - nothing to do.
				return;
			}

			// walk hierarchies upwards
			Set set1 = new HashSet();
			Set set2 = new HashSet();
			set1.addAll(this.items);
			// Walks the hierarchy one level per pass: set1 holds the current level, set2 collects
			// their parents. Removing null drops the roots' missing parent, so the loop ends once
			// every chain has reached the top.
			while (!set1.isEmpty()) {
				for (Iterator it = set1.iterator(); it.hasNext();) {
					// Parents are added even when isIncludeSelected is false, so with that flag
					// off only ancestors are copied, never the selected nodes themselves.
					set2.add(sg.ā((W) it.next()));
				}
				set2.remove(null);
				nodeSet.addAll(set2);
				// set1 is cleared before the swap, so after swapping set2 is empty and ready for
				// the next level.
				set1.clear();
				// swap sets
				{
					final Set tmp = set1;
					set1 = set2;
					set2 = tmp;
				}
			}

			// collect edges that are entirely within the set of nodes
			for (Iterator it1 = nodeSet.iterator(); it1.hasNext();) {
				final W node = (W) it1.next();
				for (Y it2 = node.edges(); it2.ă(); it2.Ă()) {
					final J edge = it2.ċ();
					// An edge is kept only when both of its end nodes are in the set; a self-loop
					// passes since its opposite is the node itself. The edge set removes the
					// duplicate seen from the other end.
					if (nodeSet.contains(edge.opposite(node))) {
						edgeSet.add(edge);
					}
				}
			}

			this.context.copyElements(nodeSet, edgeSet);
		}
	}

	/**
	 * A layout mode that lays out the graph induced by the children of the 
	 * parents of the {@link #isNodeSelected(W) selected} nodes and, if 
	 * {@link #isDirected()} is set, all nested descendants of these children.
	 * 
	 * <p>The calculated layout will be applied to the 
	 * {@link #getTargetGraph() target graph}, while 
	 * {@link #getSourceGraph() source graph} will retain its unlayed out visual appearance.
	 * </p>
	 * 
	 */
	public static class ReachableLayouter extends NodeLayoutMode {
		private boolean directed;

		/**
		 * Creates a new instance that uses the copier provided by the 
		 * source graph.
		 * @see #ReachableLayouter(y.I.fA, y.D.t.E, y.I.fA)
		 */
		public ReachableLayouter(fA sourceGraph) {
			this(sourceGraph, sourceGraph.Ě());
		}

		/**
		 * Creates a new instance whose target graph is created by the 
		 * given copier.
		 * @see #ReachableLayouter(y.I.fA, y.D.t.E, y.I.fA)
		 */
		public ReachableLayouter(fA sourceGraph, E edgeCopier) {
			this(sourceGraph, edgeCopier, (fA) edgeCopier.ā());
		}

		/**
		 * Creates a new instance of this LayoutMode. 
		 * 
		 * @param sourceGraph the sourceGraph of elements upon which the layout modes acts
		 * @param edgeCopier the copier that is used to copy the selected elements
		 * @param targetGraph will hold the graph structure of selected elements scheduled to be layed out
		 */
		public ReachableLayouter(fA sourceGraph, E edgeCopier, fA targetGraph) {
			super(sourceGraph, edgeCopier, targetGraph);
		}

		/**
		 * Specifies whether or not nested descendants of the collected 
		 * nodes are collected transitively.
		 * @return <code>true</code> if descendants are collected; <code>false</code> otherwise
		 */
		public boolean isDirected() {
			return this.directed;
		}

		/**
		 * Specifies whether or not nested descendants of the collected 
		 * nodes are collected transitively.
		 * @param directed <code>true</code> to collect descendants; <code>false</code> otherwise
		 */
		public void setDirected(boolean directed) {
			this.directed = directed;
		}

		protected l createSettings() {
			return null;
		}

		/**
		 * Copies the collected nodes and all edges between them to the 
		 * target graph.
		 *
		 * @see #createSettings()
		 */
		protected void doLayout() {
			if (this.items.isEmpty()) {
				// no selected nodes - nothing to do.
				return;
			}

			final fA sourceGraph = this.getSourceGraph();
			final y.I.A.A_2 sg = sourceGraph.Ŋ();
			if (sg == null) {
				return;
			}

			final Set nodeSet = new HashSet();
			final Set edgeSet = new HashSet();

			// collect reachable nodes
			if (this.directed) {
				// collect the children of each selected node's parent and, transitively, their children
				for (Iterator it = this.items.iterator(); it.hasNext();) {
					final W node = (W) it.next();
					// The children of each selected node's parent are the starting points; for a
					// top-level node the parent lookup yields null and the children of null are
					// used.
					for (final F ni = sg.ă(sg.ā(node)); ni.ă(); ni.Ă()) {
						final ArrayList neighbors = new ArrayList();
						neighbors.add(ni.ĉ());
						// Depth-first walk with an explicit stack; nodeSet.add returning false
						// stops revisits, so shared descendants are expanded only once.
						while (!neighbors.isEmpty()) {
							final W n = (W) neighbors.remove(neighbors.size() - 1);
							if (nodeSet.add(n)) {
								if (sg.Ę(n)) {
									for (final F df = sg.ă(n); df.ă(); df.Ă()) {
										neighbors.add(df.ĉ());
									}
								}
							}
						}
					}
				}
			} else {
				// collect the children of each selected node's parent
				for (Iterator it = this.items.iterator(); it.hasNext();) {
					final W node = (W) it.next();
					for (final F ni = sg.ă(sg.ā(node)); ni.ă(); ni.Ă()) {
						nodeSet.add(ni.ĉ());
					}
				}
			}

			// A null child entry from the lookup would otherwise be copied.
			nodeSet.remove(null);

			// collect edges that are entirely within the set of nodes
			for (Iterator it1 = nodeSet.iterator(); it1.hasNext();) {
				final W node = (W) it1.next();
				for (Y it2 = node.edges(); it2.ă(); it2.Ă()) {
					final J edge = it2.ċ();
					if (nodeSet.contains(edge.opposite(node))) {
						edgeSet.add(edge);
					}
				}
			}

			this.context.copyElements(nodeSet, edgeSet);
		}
	}

	/**
	 * A layout mode that lays out the {@link #selectNode(W) selected} nodes 
	 * together with their neighborhoods up to a configurable 
	 * {@link #getDepth() depth}.
	 * The calculated layout will be applied to the 
	 * {@link #getTargetGraph() target graph}, while 
	 * {@link #getSourceGraph() source graph} will retain its unlayed out visual appearance.
	 */
	public static class NeighborhoodLayouter extends NodeLayoutMode {
		/**
		 * This value indicates that the copied graph should include 
		 * the {@link #getSourceGraph() source} nodes which are 
		 * successors to a selected node.
		 */
		public static final byte NEIGHBORHOOD_1 = 1;

		/**
		 * This value indicates that the copied graph should include 
		 * the {@link #getSourceGraph() source} nodes which are 
		 * predecessors to a selected node.
		 */
		public static final byte NEIGHBORHOOD_2 = 2;

		/**
		 * Combination of {@link #NEIGHBORHOOD_1} and 
		 * {@link #NEIGHBORHOOD_2}.
		 */
		public static final byte NEIGHBORHOOD_3 = 3;

		/**
		 * This value indicates that the copied graph should include 
		 * the {@link #getSourceGraph() source} nodes which are connected 
		 * to a selected node regardless of the edge direction.
		 */
		public static final byte NEIGHBORHOOD_4 = 4;

		/**
		 * No edges are collected for the neighborhoods.
		 */
		public static final byte EDGE_POLICY_0 = 0;
		/**
		 * Use all edges of the {@link #getSourceGraph() source graph} whose 
		 * end points are part of the collected nodes.
		 */
		public static final byte EDGE_POLICY_1 = 1;
		/**
		 * Use the edges of the {@link #getSourceGraph() source graph} that 
		 * connect nodes of consecutive neighborhood levels.
		 */
		public static final byte EDGE_POLICY_2 = 2;

		/**
		 * Focused folder policy constant; this is the default.
		 * @see #setFocusedFolderPolicy(int) 
		 * @see #getFocusedFolderPolicy() 
		 */
		public static final int FOCUSED_POLICY_0 = 0;

		/**
		 * Focused folder policy constant.
		 * @see #setFocusedFolderPolicy(int) 
		 * @see #getFocusedFolderPolicy() 
		 */
		public static final int FOCUSED_POLICY_1 = 1;

		private int depth;

		// tested bitwise against NEIGHBORHOOD_1, NEIGHBORHOOD_2 and NEIGHBORHOOD_4
		private byte neighborhoodTypes;

		private byte edgePolicy;

		private boolean useSpecialLayout;

		private int focusedFolderPolicy;

		/**
		 * Creates a new instance that uses the copier provided by the 
		 * source graph.
		 * @see #NeighborhoodLayouter(y.I.fA, y.D.t.E, y.I.fA)
		 */
		public NeighborhoodLayouter(fA sourceGraph) {
			this(sourceGraph, sourceGraph.Ě());
		}

		/**
		 * Creates a new instance whose target graph is created by the 
		 * given copier.
		 */
		public NeighborhoodLayouter(fA sourceGraph, E edgeCopier) {
			this(sourceGraph, edgeCopier, (fA) edgeCopier.ā());
		}

		/**
		 * Creates a new instance of this LayoutMode. 
		 * 
		 * @param sourceGraph the sourceGraph of elements upon which the layout modes acts
		 * @param edgeCopier the copier that is used to copy the selected elements
		 * @param targetGraph will hold the graph structure of selected elements scheduled to be layed out
		 */
		public NeighborhoodLayouter(fA sourceGraph, E edgeCopier, fA targetGraph) {
			super(sourceGraph, edgeCopier, targetGraph);
			this.depth = 1;
			// The default combines successors and predecessors, which equals NEIGHBORHOOD_3.
			this.neighborhoodTypes = NEIGHBORHOOD_1 | NEIGHBORHOOD_2;
			this.edgePolicy = EDGE_POLICY_2;
		}

		/**
		 * Returns the depth of the neighborhood to be considered for graph 
		 * construction.
		 * 
		 * @return cardinal integer greater or equal to <code>0</code>.
		 */
		public int getDepth() {
			return this.depth;
		}

		/**
		 * Sets the depth of the respective neighborhoods to be considered 
		 * for graph construction.
		 * Negative values are set to <code>0</code>.
		 * The default value is <code>1</code>.
		 * 
		 * @param depth cardinal interger
		 */
		public void setDepth(int depth) {
			// Negative depths are clamped to 0, which keeps only the selected nodes themselves.
			this.depth = Math.max(0, depth);
		}

		/**
		 * Returns the type of neighborhood to be considered for graph 
		 * construction.
		 * 
		 * @return one of the <code>NEIGHBORHOOD_*</code> constants.
		 */
		public byte getNeighborhoodType() {
			return this.neighborhoodTypes;
		}

		/**
		 * Sets the type of neighborhood to be considered for graph 
		 * construction.
		 * The default value is <code>NEIGHBORHOOD_3</code>.
		 * 
		 * @param neighborhood one of the <code>NEIGHBORHOOD_*</code> constants
		 */
		public void setNeighborhoodType(byte neighborhood) {
			switch (neighborhood) {
				case NEIGHBORHOOD_1:
				case NEIGHBORHOOD_2:
				case NEIGHBORHOOD_3:
				case NEIGHBORHOOD_4:
					this.neighborhoodTypes = neighborhood;
					break;
				default:
					throw new IllegalArgumentException("Unsupported neighborhood type: " + neighborhood);
			}
		}

		/**
		 * Returns a policy deciding whether edges of the 
		 * {@link #getSourceGraph() source graph} should be considered 
		 * for the copied subgraph.
		 * @return one of the declared <code>EDGE_POLICY_*</code> constants.
		 */
		public byte getEdgePolicy() {
			return this.edgePolicy;
		}

		/**
		 * Sets a policy deciding whether edges of the 
		 * {@link #getSourceGraph() source graph} should be considered 
		 * for the copied subgraph.
		 * The default value is <code>EDGE_POLICY_2</code>.
		 * @param policy one of the declared <code>EDGE_POLICY_*</code> constants.
		 */
		public void setEdgePolicy(byte policy) {
			switch (policy) {
				case EDGE_POLICY_0:
				case EDGE_POLICY_1:
				case EDGE_POLICY_2:
					this.edgePolicy = policy;
					break;
				default:
					throw new IllegalArgumentException("Unsupported edge policy: " + policy);
			}
		}

		/**
		 * Returns whether the node hierarchy of the source graph is 
		 * reproduced in the target graph, i.e. the ancestors of all 
		 * collected nodes are copied as well.
		 * @return by default, the value if <code>false</code>.
		 * @see y.I.A.A_2 
		 */
		public boolean isUseSpecialLayout() {
			return this.useSpecialLayout;
		}

		/**
		 * Specifies whether the node hierarchy of the source graph is 
		 * reproduced in the target graph.
		 * @param useSpecialLayout <code>true</code> to copy the hierarchy; <code>false</code> otherwise
		 * @see y.I.A.A_2 
		 */
		public void setUseSpecialLayout(boolean useSpecialLayout) {
			this.useSpecialLayout = useSpecialLayout;
		}

		/**
		 * Returns the current focused folder policy.
		 * @return one of the <code>FOCUSED_POLICY_*</code> constants of this class.
		 */
		public int getFocusedFolderPolicy() {
			return this.focusedFolderPolicy;
		}

		/**
		 * Specifies the focused folder policy.
		 * The default value is <code>FOCUSED_POLICY_0</code>.
		 * @param policy one of the <code>FOCUSED_POLICY_*</code> constants of this class
		 */
		public void setFocusedFolderPolicy(int policy) {
			switch (policy) {
				case FOCUSED_POLICY_0:
				case FOCUSED_POLICY_1:
					this.focusedFolderPolicy = policy;
					break;
				default:
					throw new IllegalArgumentException("Unsupported focused folder policy: " + policy);
			}
		}

		/**
		 * Copies the selected nodes, their neighborhoods and the edges 
		 * determined by the {@link #getEdgePolicy() edge policy} to the 
		 * target graph.
		 *
		 * @see #createSettings()
		 */
		protected void doLayout() {
			if (!this.items.isEmpty()) {
				final fA sourceGraph = this.getSourceGraph();
				final y.I.A.A_2 sg = sourceGraph.Ŋ();
				y.A.V nodeList = new y.A.V(this.items.iterator());
				// The hierarchy path is only taken when the flag is set and the source graph has
				// hierarchy information; otherwise the flat copy below is used.
				if (this.isUseSpecialLayout() && sg != null) {
					// make sure the target graph has a hierarchy as well
					final fA selectionGraph = this.getTargetGraph();
					if (selectionGraph.Ŋ() == null) {
						// Creating the object registers hierarchy information on the target graph,
						// which CopyDelegate needs when it reads the target graph's Ŋ.
						new y.I.A.A_2(selectionGraph);
					}
					// Linked sets keep insertion order, so nodes and parents are copied in a
					// stable order.
					final Set nodeSet = new LinkedHashSet();
					final Set edgeSet = new LinkedHashSet();

					if ((this.neighborhoodTypes & NEIGHBORHOOD_1) == NEIGHBORHOOD_1) {
						collectNeighborhood(NEIGHBORHOOD_1, sourceGraph, nodeList, nodeSet, edgeSet);
					}
					if ((this.neighborhoodTypes & NEIGHBORHOOD_2) == NEIGHBORHOOD_2) {
						collectNeighborhood(NEIGHBORHOOD_2, sourceGraph, nodeList, nodeSet, edgeSet);
					}
					if ((this.neighborhoodTypes & NEIGHBORHOOD_4) == NEIGHBORHOOD_4) {
						// NEIGHBORHOOD_4 is collected with NEIGHBORHOOD_3 as the type, meaning
						// edges of both directions.
						collectNeighborhood(NEIGHBORHOOD_3, sourceGraph, nodeList, nodeSet, edgeSet);
					}
					final Set parentSet = new LinkedHashSet();
					// Seeding the set with null makes the parent walk stop at the top, where the
					// lookup returns null, and stop early at any ancestor already recorded from
					// another node.
					parentSet.add(null); // terminate loop eventually
					for (Iterator it = nodeSet.iterator(); it.hasNext();) {
						W node = (W) it.next();
						W parent = sg.ā(node);
						while (parentSet.add(parent)) {
							parent = sg.ā(parent);
						}
					}
					parentSet.remove(null);
					nodeSet.addAll(parentSet);

					// CopyDelegate records copies in the context and rebuilds the hierarchy and
					// edge ends in the target graph.
					final t copier = new t(new CopyDelegate(this));
					copier.ā(sourceGraph, R.ă(nodeSet), R.ā(edgeSet),
							selectionGraph);
					// Returns here so the flat copy below is not run as well.
					return;
				}
				final Set nodeSet = new HashSet();
				final Set edgeSet = new HashSet();

				// add neighborhoods
				if ((this.neighborhoodTypes & NEIGHBORHOOD_1) == NEIGHBORHOOD_1) {
					collectNeighborhood(NEIGHBORHOOD_1, sourceGraph, nodeList, nodeSet, edgeSet);
				}
				if ((this.neighborhoodTypes & NEIGHBORHOOD_2) == NEIGHBORHOOD_2) {
					collectNeighborhood(NEIGHBORHOOD_2, sourceGraph, nodeList, nodeSet, edgeSet);
				}
				if ((this.neighborhoodTypes & NEIGHBORHOOD_4) == NEIGHBORHOOD_4) {
					collectNeighborhood(NEIGHBORHOOD_3, sourceGraph, nodeList, nodeSet, edgeSet);
				}
				this.context.copyElements(nodeSet, edgeSet);
			}
		}

		protected MA createRealizer(W original, W copy) {
			return CopyDelegate.prepareRealizer(original, copy);
		}

		/**
		 * Collects neighboring nodes and edges to the <code>baseSet</code> for the neighborhood.
		 * @param type A neighborhood type: NEIGHBORHOOD_1 (successors), 
		 * NEIGHBORHOOD_2 (predecessors), NEIGHBORHOOD_3 (both)
		 * @param view view to get the neighborhood elements from
		 * @param nodes The source group of nodes
		 * @param nodeSet a target collection of nodes to copy to
		 * @param edgeSet a target collection of edges to copy to
		 */
		private void collectNeighborhood(byte type, fA view, V nodes, Collection nodeSet, Collection edgeSet) {
			// neighborhoods holds one level per entry; entry 0 is the start nodes and there are up
			// to depth + 1 levels.
			final V[] neighborhoods = this.neighborhoods(type, view, nodes);
			for (int i = 0; i < neighborhoods.length; ++i) {
				nodeSet.addAll(neighborhoods[i]);
			}
			switch (this.getEdgePolicy()) {
				case EDGE_POLICY_1:
					// With EDGE_POLICY_1 every edge of the view whose ends are both collected is
					// added; nodeSet may already hold nodes from earlier types.
					collectEdges(view, nodeSet, edgeSet);
					break;
				case EDGE_POLICY_2:
					expandNeighborhoods(neighborhoods, type, edgeSet);
					break;
				case EDGE_POLICY_0:
				default:
					break;
			}
		}

		/*
		 * Calculates the neighborhood levels up to <code>depth</code> for the given  
		 * set of nodes and neighborhood type.
		 * 
		 * @param type A neighborhood type: NEIGHBORHOOD_1 (successors), 
		 * NEIGHBORHOOD_2 (predecessors), NEIGHBORHOOD_3 (both)
		 * @param view view to get the neighborhood elements from
		 * @param nodes The source group of nodes
		 * @return the neighborhood levels of the given group and neighborhood type.
		 */
		private V[] neighborhoods(byte type, fA view, V nodes) {
			switch (type) {
				case NEIGHBORHOOD_1:
					// The level count is depth + 1 because the start level counts too; depth 1
					// gives the start nodes plus direct neighbours.
					return k.ā(view, nodes, (byte) 1, g.ă(), this.getDepth() + 1);
				case NEIGHBORHOOD_2:
					return k.ā(view, nodes, true, g.ă(), this.getDepth() + 1);
				default:
					return k.ā(view, nodes, false, g.ă(), this.getDepth() + 1);
			}
		}

		private static void collectEdges(fA view, Collection nodes, Collection edges) {
			for (Y it = view.ą(); it.ă(); it.Ă()) {
				final J edge = it.ċ();
				if (nodes.contains(edge.source()) && nodes.contains(edge.target())) {
					edges.add(edge);
				}
			}
		}

		// adds the edges that connect nodes of consecutive neighborhood levels
		private static void expandNeighborhoods(V[] neighborhoods, byte type, Collection edgeSet) {
			final Set nSet = new HashSet();
			// nSet holds the previous level, so only edges from a node of this level to a node of
			// the previous level are added. It is empty for level 0, so no edges are added there.
			for (int i = 0; i < neighborhoods.length; ++i) {
				final V nodes = neighborhoods[i];
				for (F it = nodes.Ɗ(); it.ă(); it.Ă()) {
					final W current = it.ĉ();
					for (Y eit = edgesOf(current, type); eit.ă(); eit.Ă()) {
						J edge = eit.ċ();
						if (nSet.contains(edge.opposite(current))) {
							edgeSet.add(edge);
						}
					}
				}
				nSet.clear();
				nSet.addAll(neighborhoods[i]);
			}
		}

		private static Y edgesOf(W node, byte type) {
			switch (type) {
				case NEIGHBORHOOD_1:
					return node.inEdges();
				case NEIGHBORHOOD_2:
					return node.outEdges();
				default:
					return node.edges();
			}
		}

		/**
		 * @param type the neighborhood type
		 * @param sourceGraph the graph whose hierarchy is traversed
		 * @param selected the nodes to start from
		 * @param nodeSet the set to hold the nodes of the neighborhood
		 * @param edgeSet the set to hold the edges of the neighborhood
		 */
		private void addNeighborhoods(byte type, fA sourceGraph, Collection selected, Collection nodeSet, Collection edgeSet) {
			final y.I.A.A_2 sourceMapper = sourceGraph.Ŋ();
			final int depth = this.getDepth();
			final boolean selectedOnly = (this.getFocusedFolderPolicy() == FOCUSED_POLICY_1);
			switch (this.getEdgePolicy()) {
				case EDGE_POLICY_2:
					i.ā(sourceMapper, selected, type, depth, selectedOnly,
							i.ā(nodeSet, edgeSet));
					break;
				case EDGE_POLICY_1:
					// we need one additional step on the borders of the copied subgraph
					final int extEdgeDepth = 0 < depth && depth < Integer.MAX_VALUE ? depth + 1 : depth;
					i.ā(sourceMapper, selected, type, extEdgeDepth, selectedOnly,
							i.ā(nodeSet, edgeSet,
									extEdgeDepth));
					break;
				case EDGE_POLICY_0:
					i.ā(sourceMapper, selected, type, depth, selectedOnly,
							i.ā(nodeSet));
					break;
				default:
					// nothing todo
					break;
			}
		}
	}

	/**
	 * Base implementation for a layouter that copies nodes from the 
	 * {@link LayoutAction#getSourceGraph() source graph} to the 
	 * {@link LayoutAction#getTargetGraph() target graph}.
	 */
	abstract static class NodeLayoutMode extends LayoutMode {

		final CopyContext context;

		NodeLayoutMode(fA sourceGraph, E edgeCopier, fA targetGraph) {
			super(NODE_TYPE);
			this.context = new CopyContext(sourceGraph, edgeCopier, targetGraph);
		}

		public fA getSourceGraph() {
			return this.context.source;
		}

		public fA getTargetGraph() {
			return this.context.target;
		}

		public W getOriginalNode(W v) {
			return this.context.getOriginalNode(v);
		}

		public W getCopiedNode(W v) {
			return this.context.getCopiedNode(v);
		}

		public J getOriginalEdge(J e) {
			return this.context.getOriginalEdge(e);
		}

		public J getCopiedEdge(J e) {
			return this.context.getCopiedEdge(e);
		}

		void prepare(fA targetGraph) {
			super.prepare(targetGraph);
			// Copy mappings from the previous run are dropped before new copies are recorded.
			this.context.clear();
		}
	}

	/**
	 * A layout mode that lays out the edges selected by {@link #selectEdge(J)}, 
	 * their end nodes and further edges determined by the 
	 * {@link #getPolicy() policy}.
	 * The calculated layout will be applied to the 
	 * {@link #getTargetGraph() target graph}, while 
	 * {@link #getSourceGraph() source graph} will retain its unlayed out 
	 * visual appearance.
	 * 
	 * <p>If it is 
	 * {@link #setUseMapping(boolean) instructed} to do so, this layouter 
	 * groups edges by the values of the data maps registered under the 
	 * {@link #getSourceKey() source key} and 
	 * {@link #getTargetKey() target key}.
	 * </p>
	 * @see y.G.M_2 
	 */
	public static class EdgeGroupLayouter extends EdgeLayoutMode {
		/**
		 * Policy adding the edges with the same 
		 * {@link #getSourceKey() source key} value as a selected edge or, 
		 * without mappings, the outgoing edges of its source node.
		 */
		public static final byte POLICY_1 = 1;
		/**
		 * Policy adding the edges with the same 
		 * {@link #getTargetKey() target key} value as a selected edge or, 
		 * without mappings, the incoming edges of its target node.
		 */
		public static final byte POLICY_2 = 2;
		/**
		 * Combination of {@link #POLICY_1} and {@link #POLICY_2}.
		 */
		public static final byte POLICY_3 = 3;
		/**
		 * Policy adding the edges with the same 
		 * {@link #getSourceKey() source key} and 
		 * {@link #getTargetKey() target key} values as a selected edge or, 
		 * without mappings, all edges connecting its source node to its 
		 * target node.
		 */
		public static final byte POLICY_4 = 4;

		private byte policy;

		private boolean useMapping;

		private Object sourceKey;
		private Object targetKey;

		/**
		 * Creates a new instance that uses the copier provided by the 
		 * source graph.
		 * @see #EdgeGroupLayouter(y.I.fA, y.D.t.E, y.I.fA)
		 */
		public EdgeGroupLayouter(fA sourceGraph) {
			this(sourceGraph, sourceGraph.Ě());
		}

		/**
		 * Creates a new instance whose target graph is created by the 
		 * given copier.
		 */
		public EdgeGroupLayouter(fA sourceGraph, E edgeCopier) {
			this(sourceGraph, edgeCopier, (fA) edgeCopier.ā());
		}

		/**
		 * Creates a new instance of this LayoutMode. 
		 * @param sourceGraph the sourceGraph of elements upon which the layout modes acts
		 * @param edgeCopier the copier that is used to copy the selected elements
		 * @param targetGraph will hold the graph structure of selected elements scheduled to be layed out
		 */
		public EdgeGroupLayouter(fA sourceGraph, E edgeCopier, fA targetGraph) {
			super(sourceGraph, edgeCopier, targetGraph);
			this.policy = POLICY_3;
			this.sourceKey = M_2.ᅑ;
			this.targetKey = M_2.ᅒ;
		}

		/**
		 * Specifies whether or not source and target mappings are considered on edges.
		 * The default value is <code>false</code>, which causes the layout mode to work as if there were no source and target mappings.
		 * @return <code>true</code> if source and target mappings are considered; <code>false</code> otherwise.
		 */
		public boolean isUseMapping() {
			return useMapping;
		}

		/**
		 * Specifies whether or not source and target mappings should be considered on edges.
		 * The default value is <code>false</code>, which causes the layout mode to work as if there were no source and target mappings.
		 * @param useMapping <code>true</code> to enable mapping considerations; <code>false</code> otherwise.
		 */
		public void setUseMapping(boolean useMapping) {
			this.useMapping = useMapping;
		}

		public byte getPolicy() {
			return this.policy;
		}

		public void setPolicy(byte policy) {
			switch (policy) {
				case POLICY_1:
				case POLICY_2:
				case POLICY_3:
				case POLICY_4:
					this.policy = policy;
					break;
				default:
					throw new IllegalArgumentException("Unsupported policy: " + policy);
			}
		}

		public Object getSourceKey() {
			return this.sourceKey;
		}

		public void setSourceKey(Object sourceKey) {
			this.sourceKey = sourceKey;
		}

		public Object getTargetKey() {
			return this.targetKey;
		}

		public void setTargetKey(Object targetKey) {
			this.targetKey = targetKey;
		}

		/**
		 * Copies the selected edges and the edges determined by the 
		 * {@link #getPolicy() policy}, together with their end nodes, to 
		 * the target graph.
		 *
		 * @see #createSettings()
		 */
		protected void doLayout() {
			if (this.isUseMapping()) {
				this.selectByKeys();
			} else {
				this.selectAdjacentEdges();
			}
		}

		void selectByKeys() {
			if (!this.items.isEmpty()) {
				final Set nodeSet = new HashSet();
				final Set edgeSet = new HashSet();

				for (Iterator it = this.items.iterator(); it.hasNext();) {
					final J primary = (J) it.next();
					edgeSet.add(primary);
					nodeSet.add(primary.source());
					nodeSet.add(primary.target());
				}
				final fA source = this.getSourceGraph();
				if (this.policy == POLICY_4) {
					final M sourceMap = source.Ă(this.getSourceKey());
					final M targetMap = source.Ă(this.getTargetKey());
					if (sourceMap != null && targetMap != null) {
						// group edges by source key
						final Map sourceGroups = new HashMap();
						groupEdgesByKey(sourceMap, sourceGroups);
						// group edges by target key
						final Map targetGroups = new HashMap();
						groupEdgesByKey(targetMap, targetGroups);
						// POLICY_4 keeps edges that share both the source key and the target key
						// value of a selected edge: the source group is intersected with the
						// target group, and an edge with no target key yields nothing.
						if (!sourceGroups.isEmpty() && !targetGroups.isEmpty()) {
							for (Iterator it = this.selectedEdgeIterator(); it.hasNext();) {
								final J initial = (J) it.next();
								final HashSet edgeGroup = new HashSet();

								// An edge with no source key value starts with an empty group, so
								// the intersection stays empty.
								Object key = sourceMap.Ą(initial);
								if (key != null) {
									edgeGroup.addAll((Collection) sourceGroups.get(key));
								}

								key = targetMap.Ą(initial);
								if (key != null) {
									edgeGroup.retainAll((Collection) targetGroups.get(key));
								} else {
									edgeGroup.clear();
								}

								for (Iterator eit = edgeGroup.iterator(); eit.hasNext();) {
									final J edge = (J) eit.next();
									edgeSet.add(edge);
									nodeSet.add(edge.source());
									nodeSet.add(edge.target());
								}
							}
						}
					}
				}

				// POLICY_4 is 4, so these bit tests are false for it; POLICY_3 passes both.
				if ((this.policy & POLICY_1) == POLICY_1) {
					final M sourceMap = source.Ă(this.getSourceKey());
					if (sourceMap != null) {
						// group edges by source key
						final Map sourceGroups = new HashMap();
						groupEdgesByKey(sourceMap, sourceGroups);
						this.addGroupedEdges(sourceMap, sourceGroups, edgeSet, nodeSet);
					}
				}

				if ((this.policy & POLICY_2) == POLICY_2) {
					final M targetMap = source.Ă(this.getTargetKey());
					if (targetMap != null) {
						// group edges by target
						final Map targetGroups = new HashMap();
						this.groupEdgesByKey(targetMap, targetGroups);
						this.addGroupedEdges(targetMap, targetGroups, edgeSet, nodeSet);
					}
				}

				this.context.copyElements(nodeSet, edgeSet);
			}
		}

		void groupEdgesByKey(M keyMap, Map groupMap) {
			for (Y it = this.getSourceGraph().ą(); it.ă(); it.Ă()) {
				final J edge = it.ċ();
				final Object key = keyMap.Ą(edge);
				if (key != null) {
					// Edges are grouped by key value; an edge without a value is in no group.
					Collection edgeGroup = (Collection) groupMap.get(key);
					if (edgeGroup == null) {
						edgeGroup = new ArrayList();
						groupMap.put(key, edgeGroup);
					}
					edgeGroup.add(edge);
				}
			}
		}

		void addGroupedEdges(M keyMap, Map groupMap, Collection edgeSet, Collection nodeSet) {
			if (!groupMap.isEmpty()) {
				for (Iterator it = this.selectedEdgeIterator(); it.hasNext();) {
					final J primary = (J) it.next();
					final Object key = keyMap.Ą(primary);
					if (key != null) {
						final Collection edgeGroup = (Collection) groupMap.get(key);
						for (Iterator eit = edgeGroup.iterator(); eit.hasNext();) {
							final J edge = (J) eit.next();
							edgeSet.add(edge);
							nodeSet.add(edge.source());
							nodeSet.add(edge.target());
						}
					}
				}
			}
		}

		void selectAdjacentEdges() {
			if (!this.items.isEmpty()) {
				final Set nodeSet = new HashSet();
				final Set edgeSet = new HashSet();

				if (this.policy == POLICY_4) {
					// Under POLICY_4 the selected edge itself is also found, since it runs from os
					// to ot.
					for (Iterator it = this.items.iterator(); it.hasNext();) {
						final J e = (J) it.next();
						final W os = e.source();
						final W ot = e.target();
						nodeSet.add(os);
						nodeSet.add(ot);
						// collect all edges from os to ot, iterating the smaller adjacency
						if (os.outDegree() < ot.inDegree()) {
							for (Y adjacentEdges = os.outEdges(); adjacentEdges.ă(); adjacentEdges.Ă()) {
								final J adj = adjacentEdges.ċ();
								if (adj.target() == ot) {
									edgeSet.add(adj);
								}
							}
						} else {
							for (Y adjacentEdges = ot.inEdges(); adjacentEdges.ă(); adjacentEdges.Ă()) {
								final J adj = adjacentEdges.ċ();
								if (adj.source() == os) {
									edgeSet.add(adj);
								}
							}
						}
					}
				} else {
					for (Iterator it = this.items.iterator(); it.hasNext();) {
						final J edge = (J) it.next();
						edgeSet.add(edge);
						nodeSet.add(edge.source());
						nodeSet.add(edge.target());
						if ((this.policy & POLICY_1) == POLICY_1) {
							for (Y adjacentEdges = edge.source().outEdges(); adjacentEdges.ă(); adjacentEdges.Ă()) {
								final J adj = adjacentEdges.ċ();
								edgeSet.add(adj);
								nodeSet.add(adj.target());
							}
						}

						if ((this.policy & POLICY_2) == POLICY_2) {
							for (Y adjacentEdges = edge.target().inEdges(); adjacentEdges.ă(); adjacentEdges.Ă()) {
								final J adj = adjacentEdges.ċ();
								edgeSet.add(adj);
								nodeSet.add(adj.source());
							}
						}
					}
				}
				this.context.copyElements(nodeSet, edgeSet);
			}
		}
	}

	/**
	 * A layout mode that lays out the edges selected by 
	 * {@link #selectEdge(J)} and their end nodes.
	 * If {@link #isIncludeAdjacent()} is set, the node hierarchy of the 
	 * source graph is reproduced in the target graph.
	 * <br/>
	 * The calculated layout will be applied to the 
	 * {@link #getTargetGraph() target graph}, while 
	 * {@link #getSourceGraph() source graph} will retain its unlayed out visual 
	 * appearance.
	 */
	public static class AdjacentEdgeLayouter extends EdgeLayoutMode {
		private boolean includeAdjacent;

		/**
		 * Creates a new instance that uses the copier provided by the 
		 * source graph.
		 * @see #AdjacentEdgeLayouter(y.I.fA, y.D.t.E, y.I.fA)
		 */
		public AdjacentEdgeLayouter(fA sourceGraph) {
			this(sourceGraph, sourceGraph.Ě());
		}

		/**
		 * Creates a new instance whose target graph is created by the 
		 * given copier.
		 */
		public AdjacentEdgeLayouter(fA sourceGraph, E edgeCopier) {
			this(sourceGraph, edgeCopier, (fA) edgeCopier.ā());
		}

		/**
		 * Creates a new instance of this LayoutMode. 
		 * @param sourceGraph the sourceGraph of elements upon which the layout modes acts
		 * @param edgeCopier the copier that is used to copy the selected elements
		 * @param targetGraph will hold the graph structure of selected elements scheduled to be layed out 
		 */
		public AdjacentEdgeLayouter(fA sourceGraph, E edgeCopier, fA targetGraph) {
			super(sourceGraph, edgeCopier, targetGraph);
		}

		/**
		 * Specifies whether or not the node hierarchy of the source graph 
		 * is reproduced in the target graph.
		 * The default value is <code>false</code>.
		 * @return <code>true</code> if the hierarchy is reproduced; <code>false</code> otherwise.
		 */
		public boolean isIncludeAdjacent() {
			return this.includeAdjacent;
		}

		/**
		 * Specifies whether or not the node hierarchy of the source graph 
		 * is reproduced in the target graph.
		 * The default value is <code>false</code>.
		 * @param includeAdjacent <code>true</code> to reproduce the hierarchy; <code>false</code> otherwise.
		 */
		public void setIncludeAdjacent(boolean includeAdjacent) {
			this.includeAdjacent = includeAdjacent;
		}

		/**
		 * Copies the selected edges and their end nodes to the target graph.
		 *
		 * @see #createSettings()
		 */
		protected void doLayout() {
			if (!this.items.isEmpty()) {
				final fA sourceGraph = this.getSourceGraph();
				final y.I.A.A_2 sg = sourceGraph.Ŋ();
				// The hierarchy path needs both the flag and hierarchy information on the source
				// graph; otherwise only the selected edges and their end nodes are copied.
				if (this.isIncludeAdjacent() && sg != null) {
					// make sure the target graph has a hierarchy as well
					final fA selectionGraph = this.getTargetGraph();
					if (selectionGraph.Ŋ() == null) {
						new y.I.A.A_2(selectionGraph);
					}

					final Set nodeSet = new LinkedHashSet();
					for (Iterator it = this.items.iterator(); it.hasNext();) {
						final J e = (J) it.next();
						// When sg.Ć holds for the edge, the end nodes recorded in the hierarchy
						// are used instead of the edge's own current ends.
						if (sg.Ć(e)) {
							nodeSet.add(sg.Ă(e));
							nodeSet.add(sg.ā(e));
						} else {
							nodeSet.add(e.source());
							nodeSet.add(e.target());
						}
					}
					final Set parentSet = new LinkedHashSet();
					parentSet.add(null); // terminate loop eventually
					for (Iterator it = nodeSet.iterator(); it.hasNext();) {
						W node = (W) it.next();
						W parent = sg.ā(node);
						while (parentSet.add(parent)) {
							parent = sg.ā(parent);
						}
					}
					parentSet.remove(null);
					nodeSet.addAll(parentSet);

					final t copier = new t(new CopyDelegate(this));
					copier.ā(sourceGraph, R.ă(nodeSet), R.ā(this.items),
							selectionGraph);
				} else {
					final Set nodeSet = new LinkedHashSet();
					for (Iterator it = this.items.iterator(); it.hasNext();) {
						final J e = (J) it.next();
						nodeSet.add(e.source());
						nodeSet.add(e.target());
					}

					this.context.copyElements(nodeSet, this.items);
				}
			}
		}

		protected MA createRealizer(W original, W copy) {
			return CopyDelegate.prepareRealizer(original, copy);
		}
	}

	/**
	 * Base implementation for a layouter that copies edges from the 
	 * {@link LayoutAction#getSourceGraph() source graph} to the 
	 * {@link LayoutAction#getTargetGraph() target graph}.
	 */
	abstract static class EdgeLayoutMode extends LayoutMode {
		final CopyContext context;

		EdgeLayoutMode(fA sourceGraph, E edgeCopier, fA targetGraph) {
			super(EDGE_TYPE);
			this.context = new CopyContext(sourceGraph, edgeCopier, targetGraph);
		}

		public fA getSourceGraph() {
			return this.context.source;
		}

		public fA getTargetGraph() {
			return this.context.target;
		}

		public W getOriginalNode(W v) {
			return this.context.getOriginalNode(v);
		}

		public W getCopiedNode(W v) {
			return this.context.getCopiedNode(v);
		}

		public J getOriginalEdge(J e) {
			return this.context.getOriginalEdge(e);
		}

		public J getCopiedEdge(J e) {
			return this.context.getCopiedEdge(e);
		}

		void prepare(fA targetGraph) {
			super.prepare(targetGraph);
			this.context.clear();
		}
	}

	/**
	 * Base class for layout actions that operate on a selection of nodes 
	 * or edges of the source graph.
	 */
	public static abstract class LayoutMode extends LayoutAction {
		/**
		 * A constant indicating that the layouter is a node layouter.
		 * @see #getType() 
		 */
		public static final byte NODE_TYPE = 1;

		/**
		 * A constant indicating that the layouter is a edge layouter.
		 * @see #getType() 
		 */
		public static final byte EDGE_TYPE = 2;

		final byte type;

		d timer;
		boolean replaceSelection;
		int delay;

		final Set items;

		protected LayoutMode(byte type) {
			switch (type) {
				case NODE_TYPE:
				case EDGE_TYPE:
					this.type = type;
					break;
				default:
					throw new IllegalArgumentException("Unsupported type: " + type);
			}
			// The selection listeners wait 100 ms after the last selection event before running.
			this.delay = 100;
			this.items = new HashSet();
		}

		/**
		 * Returns <code>NODE_TYPE</code> or <code>EDGE_TYPE</code>
		 * depending on the type of the LayoutMode.
		 * @return <code>NODE_TYPE</code> or <code>EDGE_TYPE</code>
		 */
		public byte getType() {
			return this.type;
		}

		/**
		 * Specifies whether or not the selection provided by successive 
		 * calls to {@link #selectNode(W)} or {@link #selectEdge(J)}, respectively, replaces the 
		 * currently selected set of nodes or edges, respectively.
		 * The default value is <code>false</code> which lets any new 
		 * selection be an addition to the previous ones.
		 * @return <code>true</code> if new selections replace previous ones; <code>false</code> otherwise
		 */
		public boolean isReplaceSelection() {
			return this.replaceSelection;
		}

		/**
		 * Specifies whether or not the selection provided by successive 
		 * calls to {@link #selectNode(W)} or {@link #selectEdge(J)}, respectively, replaces the 
		 * currently selected set of nodes or edges, respectively.
		 * The default value is <code>false</code> which lets any new 
		 * selection be an addition to the previous ones.
		 * @param replace <code>true</code> if new selections replace previous ones; <code>false</code> otherwise
		 */
		public void setReplaceSelection(boolean replace) {
			this.replaceSelection = replace;
		}

		/**
		 * Gets the delay used to update the selection.
		 * This property is used by the listeners created by 
		 * {@link #createListener()} and {@link #createPointListener()}.
		 * The default delay is 100ms.
		 * @return value of the delay, in milliseconds
		 */
		public int getDelay() {
			return this.delay;
		}

		/**
		 * Sets the delay used to update the selection.
		 * This property is only effective for listeners created afterwards.
		 * @param delay the desired value for the update delay, in milliseconds
		 */
		public void setDelay(int delay) {
			this.delay = delay;
		}

		/**
		 * Adds the given edge to the selection set of the graph.
		 * 
		 * @param e an edge contained in the {@link #getSourceGraph() source graph}
		 */
		public void selectEdge(J e) {
			if (EDGE_TYPE == this.type) {
				// An edge or node from another graph is rejected so that all items belong to the
				// source graph being copied.
				if (e == null || e.getGraph() != this.getSourceGraph()) {
					if (e == null) {
						throw new IllegalArgumentException("null");
					} else {
						throw new IllegalArgumentException("edge not in model graph");
					}
				}
				// With replaceSelection on, every selection call leaves exactly one selected item.
				if (this.replaceSelection) {
					this.items.clear();
				}
				this.items.add(e);
			}
		}

		/**
		 * Removes the given edge from the selection set of the graph.
		 * 
		 * @param e an edge contained in the {@link #getSourceGraph() source graph}
		 */
		public void deselectEdge(J e) {
			if (EDGE_TYPE == this.type) {
				this.items.remove(e);
			}
		}

		/**
		 * Queries whether or not the given edge is currently {@link #selectEdge(J) selected}.
		 * 
		 * @return <code>true</code> if the given edge is currently selected; <code>false</code> otherwise.
		 */
		public boolean isEdgeSelected(J e) {
			// A mode of the other type never reports anything as selected and ignores select,
			// deselect and clear calls.
			return EDGE_TYPE == this.type && this.items.contains(e);
		}

		/**
		 * Removes all edges from the selection set of the graph.
		 */
		public void clearSelectedEdges() {
			if (EDGE_TYPE == this.type) {
				this.items.clear();
			}
		}

		/**
		 * Returns a <code>java.util.Iterator</code> that lists all selected 
		 * edges.
		 * 
		 * @return an iterator containing the selection set of edges
		 */
		public Iterator selectedEdgeIterator() {
			if (EDGE_TYPE == this.type) {
				return Collections.unmodifiableCollection(this.items).iterator();
			} else {
				return Collections.EMPTY_LIST.iterator();
			}
		}

		/**
		 * Adds the given node to the selection set of the graph.
		 * @param v a node contained in the {@link #getSourceGraph() source graph}
		 */
		public void selectNode(W v) {
			if (NODE_TYPE == this.type) {
				if (v == null || v.getGraph() != this.getSourceGraph()) {
					if (v == null) {
						throw new IllegalArgumentException("null");
					} else {
						throw new IllegalArgumentException("node not in model graph");
					}
				}
				if (this.replaceSelection) {
					this.items.clear();
				}
				this.items.add(v);
			}
		}

		/**
		 * Removes the given node from the selection set of the graph.
		 * @param v a node contained in the {@link #getSourceGraph() source graph}
		 */
		public void deselectNode(W v) {
			if (NODE_TYPE == this.type) {
				this.items.remove(v);
			}
		}

		/**
		 * Queries whether or not the given node is currently {@link #selectNode(W) selected}.
		 * @return <code>true</code> if the given node is currently selected; <code>false</code> otherwise.
		 */
		public boolean isNodeSelected(W v) {
			return NODE_TYPE == this.type && this.items.contains(v);
		}

		/**
		 * Removes all nodes from the selection set of the graph.
		 */
		public void clearSelectedNodes() {
			if (NODE_TYPE == this.type) {
				this.items.clear();
			}
		}

		/**
		 * Returns a <code>java.util.Iterator</code> that lists all selected 
		 * nodes.
		 * @return an iterator containing the selection set of nodes
		 */
		public Iterator selectedNodeIterator() {
			if (NODE_TYPE == this.type) {
				return Collections.unmodifiableCollection(this.items).iterator();
			} else {
				return Collections.EMPTY_LIST.iterator();
			}
		}

		/**
		 * Registers a listener on the source graph that takes over the 
		 * graph's selection and executes this action after selection changes.
		 */
		public void install() {
			if (this.timer == null) {
				this.timer = this.createListener();
			}
			// The same listener is reused across install calls, so installing twice registers the
			// same object again.
			this.getSourceGraph().ā(this.timer);
		}

		/**
		 * Removes any previously {@link #install() installed} listener 
		 * from the source graph.
		 */
		public void uninstall() {
			if (this.timer != null) {
				this.getSourceGraph().Ă(this.timer);
			}
		}

		protected d createListener() {
			return new d() {
				private final Timer timer = new Timer(LayoutMode.this.getDelay(), new ActionListener() {
					/** 
					 * Handles the last pending selection event.
					 */
					public void actionPerformed(ActionEvent actionEvent) {
						// Only the last event received during the delay is handled; earlier ones
						// were overwritten by ā.
						if (pending != null) {
							switch (LayoutMode.this.type) {
								case NODE_TYPE:
									handleNodeEvent(pending);
									break;
								case EDGE_TYPE:
									handleEdgeEvent(pending);
									break;
								default:
									break;
							}
							pending = null;
						}
					}

					private void handleEdgeEvent(EB e) {
						if (e.ā()) {
							fA g = e.ă();
							// In replace mode only the event's own edge is selected, if g.ę holds
							// for it; otherwise the whole current edge selection of the graph is
							// copied in.
							if (LayoutMode.this.isReplaceSelection()) {
								J edge = (J) e.Ą();
								if (g.ę(edge)) {
									LayoutMode.this.selectEdge(edge);
									LayoutMode.this.execute();
								}
								return;
							}
							LayoutMode.this.clearSelectedEdges();
							for (Y it = g.ō(); it.ă(); it.Ă()) {
								LayoutMode.this.selectEdge(it.ċ());
							}
							LayoutMode.this.execute();
						}
					}

					private void handleNodeEvent(EB e) {
						if (e.ą()) {
							fA g = e.ă();
							// In replace mode only the event's own node is selected, if g.Ġ holds
							// for it; otherwise the whole current node selection of the graph is
							// copied in.
							if (LayoutMode.this.isReplaceSelection()) {
								W v = (W) e.Ą();
								if (g.Ġ(v)) {
									LayoutMode.this.selectNode(v);
									LayoutMode.this.execute();
								}
								return;
							}
							LayoutMode.this.clearSelectedNodes();
							for (F it = g.Ŕ(); it.ă(); it.Ă()) {
								LayoutMode.this.selectNode(it.ĉ());
							}
							LayoutMode.this.execute();
						}
					}
				});
				private EB pending;

				{
					// The timer fires once per burst; every restart pushes it back, which
					// debounces rapid selection changes.
					this.timer.setRepeats(false);
				}

				public void ā(EB e) {
					// Only events from the source graph that match this mode's type start the
					// timer.
					if (e.ă() == LayoutMode.this.getSourceGraph()) {
						if (e.ą() && LayoutMode.this.getType() == LayoutMode.NODE_TYPE
								|| e.ā() && LayoutMode.this.getType() == LayoutMode.EDGE_TYPE) {
							this.pending = e;
							this.timer.restart();
						}
					}
				}
			};
		}

		public eB createPointListener() {
			return new eB() {
				private final Timer timer = new Timer(LayoutMode.this.getDelay(), new ActionListener() {
					/** 
					 * Selects the element at the last pending point and executes this action.
					 */
					public void actionPerformed(ActionEvent actionEvent) {
						if (pendingPoint != null) {
							switch (LayoutMode.this.type) {
								case NODE_TYPE:
									// The hit test runs when the timer fires, at the last point
									// seen, not at each movement.
									final JC hr = Č(pendingPoint.ā, pendingPoint.Ą);
									handleNodeEvent(hr);
									break;
								case EDGE_TYPE:
									final JC edgeHit = Č(pendingPoint.ā, pendingPoint.Ą);
									handleEdgeEvent(edgeHit);
									break;
								default:
									break;
							}
							pendingPoint = null;
						}
					}

					private void handleEdgeEvent(JC hr) {
						// A point that hits no edge or node leaves the current selection as it is.
						if (hr.Ę()) {
							LayoutMode.this.clearSelectedEdges();
							LayoutMode.this.selectEdge(hr.Ĕ());
							LayoutMode.this.execute();
						}
					}

					private void handleNodeEvent(JC hr) {
						if (hr.Ă()) {
							LayoutMode.this.clearSelectedNodes();
							LayoutMode.this.selectNode(hr.Ė());
							LayoutMode.this.execute();
						}
					}
				});

				private y.J.N pendingPoint;

				{
					this.timer.setRepeats(false);
				}

				public void Ą(double x, double yCoordinate) {
					super.Ą(x, yCoordinate);
					// Each movement replaces the pending point and restarts the timer, so only a
					// point held for the delay triggers a layout.
					this.pendingPoint = new y.J.N(x, yCoordinate);
					this.timer.restart();
				}
			};
		}
	}
}
