/*
 * Builds a separate copy of a source graph whose nodes, edges and labels get their own layout
 * objects, read through a data provider T, so layout code can work on the copy and then write
 * results back. The constructor copies all nodes first, then all edges, and then wraps each source
 * data provider so it can be queried with copy nodes, edges and labels. Ĭ later brings the copy in
 * line with the source, and Ī copies geometry back to the originals. Shared state is a set of
 * two-way maps: copy to original, original to copy (nodes and edges in one map), and label to
 * owning copy.
 */
package y.G;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import y.A.G;
import y.A.J;
import y.A.K;
import y.A.L;
import y.A.M;
import y.A.Q;
import y.J.N;

public class Z extends RA
{
	/**
	 * Per-copy layout objects, keyed by copy node or edge. The getters Ė, Đ, ĕ and Č create and
	 * store an empty value on first request, so lookups through them never return null.
	 */
	private K nodeLayouts;
	private L edgeLayouts;
	private K nodeLabelLayouts;
	private L edgeLabelLayouts;

	/**
	 * Reverse lookup from each copied label to its owning copy. LabelLayoutMapper also uses these
	 * keys to reject a label that is added twice.
	 */
	private Map nodeLabelToNode = new HashMap();
	private Map edgeLabelToEdge = new HashMap();

	/**
	 * Copy-to-original links. originalToNew holds the opposite direction for nodes and edges
	 * together; entries are only ever added or overwritten, never removed, which is why the sync
	 * methods also check getGraph.
	 */
	private K nodeToOriginal;
	private Map nodeLabelToOriginal;
	private L edgeToOriginal;
	private Map edgeLabelToOriginal;
	private Map originalToNew;

	/**
	 * Graph the copy was built from; dataProvider supplies layouts and labels for its nodes and
	 * edges.
	 */
	private y.A.B_2 sourceGraph;
	private T dataProvider;

	/**
	 * Runtime classes of the node and edge maps that a y.A.E graph hands out. wrapDataProviders
	 * compares provider classes against them.
	 */
	private static final Object nodeMapClass;
	private static final Object edgeMapClass;

	static
	{
		// A throwaway graph is used only to learn these classes; each map is passed back to it
		// through ā once its class has been read.
		final y.A.E g = new y.A.E();
		final K nm = g.ē();
		nodeMapClass = nm.getClass();
		g.ā(nm);

		final L em = g.ġ();
		edgeMapClass = em.getClass();
		g.ā(em);
	}

	/**
	 * Uses source both as the graph to copy and as the data provider.
	 */
	public Z(RA source)
	{
		this(source, source);
	}

	public Z(final y.A.B_2 source, T dp)
	{
		sourceGraph = source;
		dataProvider = dp;

		// Layout and link maps must exist before copying starts, because ċ and Č fill them.
		nodeLayouts = ē();
		nodeLabelLayouts = ē();
		edgeLayouts = ġ();
		edgeLabelLayouts = ġ();

		nodeToOriginal = ē();
		edgeToOriginal = ġ();
		nodeLabelToOriginal = new HashMap();
		edgeLabelToOriginal = new HashMap();
		originalToNew = new HashMap();

		// Nodes are copied before edges because Č looks up the copies of both endpoints in
		// originalToNew.
		createNodes(source);
		createEdges(source);
		wrapDataProviders(source);

		// The provider registered under l.Ą maps a copy node to whatever the source's own provider
		// gives for its original. If the source has no such provider, it returns the original node
		// itself. Any other key, or a node with no original, gives null. The l.ā provider below
		// does the same for edges.
		final M origNodeProvider = source.Ă(l.Ą);
		ā(l.Ą, new y.D.D_2()
		{
			public Object Ą(final Object obj)
			{
				if(obj instanceof y.A.W)
				{
					final Object originalNode = nodeToOriginal.Ą(obj);
					if(originalNode != null)
						return origNodeProvider != null ? origNodeProvider.Ą(originalNode) : originalNode;
				}
				return null;
			}
		});
		final M origEdgeProvider = source.Ă(l.ā);
		ā(l.ā, new y.D.D_2()
		{
			public Object Ą(final Object obj)
			{
				if(obj instanceof J)
				{
					final Object originalEdge = edgeToOriginal.Ą(obj);
					if(originalEdge != null)
						return origEdgeProvider != null ? origEdgeProvider.Ą(originalEdge) : originalEdge;
				}
				return null;
			}
		});
	}

	/**
	 * Registers, under each name the source uses, a provider that answers for copy keys by looking
	 * up the original. Node and edge maps are matched by exact runtime class, so a subclass of
	 * those maps falls through to the later branches. Providers implementing G keep write access.
	 */
	private void wrapDataProviders(y.A.B_2 source)
	{
		final Object[] dpNames = source.ā();
		for(int i = 0; i < dpNames.length; i++)
		{
			M dp = source.Ă(dpNames[i]);
			if(dp.getClass() == nodeMapClass)
			{
				ā(dpNames[i], new NodeDataWrapper((K)dp));
			}
			else if(dp.getClass() == edgeMapClass)
			{
				ā(dpNames[i], new EdgeDataWrapper((L)dp));
			}
			else if(dp instanceof G)
			{
				ā(dpNames[i], new WritableDataWrapper(dp));
			}
			else
			{
				ā(dpNames[i], new DataWrapper(dp));
			}
		}
	}

	/*
	  Creates a copy of every edge of the source graph.
	*/
	private void createEdges(y.A.B_2 source)
	{
		final Iterator iter = source.ă();
		while(iter.hasNext())
			Č(iter.next());
	}

	/**
	 * Copies one source edge between the copies of its endpoints, which must already exist in
	 * originalToNew. The new edge gets an x layout built from the data provider's layout. It also
	 * gets one YA label per original label, carrying over the box, model parameter, label model
	 * and preferred placement; each new label is mapped to both its edge and its original.
	 */
	public y.A.J Č(Object originalEdge)
	{
		final J newEdge = ā(
			(y.A.W)originalToNew.get(sourceGraph.ā(originalEdge)),
		    (y.A.W)originalToNew.get(sourceGraph.ă(originalEdge)));
		edgeToOriginal.ā(newEdge, originalEdge);
		originalToNew.put(originalEdge, newEdge);

		edgeLayouts.ā(newEdge, new x(dataProvider.Ċ(originalEdge)));

		final I_2[] originalLabels = dataProvider.Ĉ(originalEdge);
		final I_2[] newLabels = new I_2[originalLabels.length];
		for(int i = 0; i < newLabels.length; i++)
		{
			final YA newLabel = new YA();
			newLabel.ă(new y.J.M(originalLabels[i].getOrientedBox()));
			newLabel.setModelParameter(originalLabels[i].getModelParameter());
			newLabel.ā(originalLabels[i].getLabelModel());
			newLabel.Ă(originalLabels[i].getPreferredPlacementDescriptor());
			newLabels[i] = newLabel;

			edgeLabelToEdge.put(newLabels[i], newEdge);
			edgeLabelToOriginal.put(newLabels[i], originalLabels[i]);
		}
		edgeLabelLayouts.ā(newEdge, newLabels);
		return newEdge;
	}

	/**
	 * Returns a copier whose node and edge callbacks create copies through ċ and Č from the given
	 * original. Its ā builds a fresh Z over a new z, and its final callback does nothing.
	 */
	protected y.D.t.E ī()
	{
		return new y.D.t.E()
		{
			public y.A.W ā(y.A.E graph, y.A.W originalNode)
			{
				return Z.this.ċ(originalNode);
			}

			public J ā(
				y.A.E graph,
				y.A.W source,
				y.A.W target,
				J originalEdge)
			{
				return Z.this.Č((Object)originalEdge);
			}

			public y.A.E ā()
			{
				return new Z(new z());
			}

			public void ā(
				y.A.E source,
				y.A.E target,
				Map originalsToCopiesNN,
				Map originalsToCopiesEE)
			{
			}
		};
	}

	/*
	  Creates a copy of every node of the source graph.
	*/
	private void createNodes(y.A.B_2 source)
	{
		final Iterator iter = source.Ă();
		while(iter.hasNext())
			ċ(iter.next());
	}

	/**
	 * Copies one source node: records both links, wraps the data provider's node layout in an L_2,
	 * and creates one KA label per original label. Each label gets the box, model parameter and
	 * label model, but no preferred placement, unlike edge labels. Calling this again for the same
	 * original overwrites the originalToNew entry with the new node.
	 */
	public y.A.W ċ(Object originalNode)
	{
		// create the new node
		final y.A.W newNode = ć();
		originalToNew.put(originalNode, newNode);
		nodeToOriginal.ā(newNode, originalNode);
		nodeLayouts.ā(newNode, new L_2(dataProvider.ć(originalNode)));

		final k[] originalLabels = dataProvider.ĉ(originalNode);
		final k[] newLabels = new k[originalLabels.length];
		for(int i = 0; i < newLabels.length; i++)
		{
			final KA newLabel = new KA();
			newLabel.ă(new y.J.M(originalLabels[i].getOrientedBox()));
			newLabel.setModelParameter(originalLabels[i].getModelParameter());
			newLabel.Ă(originalLabels[i].getLabelModel());
			newLabels[i] = newLabel;

			nodeLabelToNode.put(newLabels[i], newNode);
			nodeLabelToOriginal.put(newLabels[i], originalLabels[i]);
		}
		nodeLabelLayouts.ā(newNode, newLabels);
		return newNode;
	}

	/**
	 * Nodes are synced first so that edges re-created afterwards can find copies of their
	 * endpoints.
	 */
	public void Ĭ()
	{
		syncNodes();
		syncEdges();
	}

	private void syncEdges()
	{
		// Collects every current edge of sourceGraph; membership in this set decides which copies
		// stay.
		final HashSet originalEdges = new HashSet(Ċ());
		{
			final Iterator it = sourceGraph.ă();
			while(it.hasNext())
				originalEdges.add(it.next());
		}

		{
			// Removes each copy edge whose original is no longer in the source, advancing the
			// iterator after the removal.
			final y.A.Y it = ą();
			while(it.ă())
			{
				final J edge = it.ċ();
				final Object originalEdge = ĕ(edge);
				if(!originalEdges.contains(originalEdge))
					Ĉ(edge);
				it.Ă();
			}
		}

		// Creates a copy for every source edge that has none, or whose recorded copy is no longer
		// in a graph, since stale originalToNew entries outlive removal.
		final Iterator iter = originalEdges.iterator();
		while(iter.hasNext())
		{
			final Object originalEdge = iter.next();
			final J newEdge = Ď(originalEdge);
			if(newEdge == null || newEdge.getGraph() == null)
				Č(originalEdge);
		}
	}

	/**
	 * Same three steps as syncEdges, applied to nodes: gather source nodes, drop copies of
	 * vanished originals, and copy originals that lack a live copy.
	 */
	private void syncNodes()
	{
		final HashSet originalNodes = new HashSet(Ć());
		{
			final Iterator it = sourceGraph.Ă();
			while(it.hasNext())
				originalNodes.add(it.next());
		}

		{
			final y.A.F it = Ď();
			while(it.ă())
			{
				final y.A.W node = it.ĉ();
				final Object originalNode = Ę(node);
				if(!originalNodes.contains(originalNode))
					ă(node);
				it.Ă();
			}
		}

		final Iterator iter = originalNodes.iterator();
		while(iter.hasNext())
		{
			final Object originalNode = iter.next();
			final y.A.W newNode = č(originalNode);
			if(newNode == null || newNode.getGraph() == null)
				ċ(originalNode);
		}
	}

	public r Ė(y.A.W node)
	{
		r nlgf = (r)nodeLayouts.Ą(node);
		if(nlgf == null)
		{
			nlgf = new L_2();
			nodeLayouts.ā(node, nlgf);
		}
		return nlgf;
	}

	public Q_2 Đ(J edge)
	{
		Q_2 lgf = (Q_2)edgeLayouts.Ą(edge);
		if(lgf == null)
		{
			lgf = new x();
			edgeLayouts.ā(edge, lgf);
		}
		return lgf;
	}

	/**
	 * A missing label array is replaced by a stored empty array, so callers can iterate the result
	 * without a null check.
	 */
	public k[] ĕ(y.A.W node)
	{
		k[] labels = (k[])nodeLabelLayouts.Ą(node);
		if(labels == null)
		{
			labels = new k[0];
			nodeLabelLayouts.ā(node, labels);
		}
		return labels;
	}

	public I_2[] Č(J edge)
	{
		I_2[] labels = (I_2[])edgeLabelLayouts.Ą(edge);
		if(labels == null)
		{
			labels = new I_2[0];
			edgeLabelLayouts.ā(edge, labels);
		}
		return labels;
	}

	/**
	 * Returns null for a label never added to this graph.
	 */
	public y.A.W ā(k label)
	{
		return (y.A.W)nodeLabelToNode.get(label);
	}

	public J ā(I_2 label)
	{
		return (J)edgeLabelToEdge.get(label);
	}

	/**
	 * Returns a T keyed by original objects. Each call maps the original to its copy through
	 * originalToNew and returns the copy's layout or labels, so layout written through it lands on
	 * the copy. Ģ is passed straight through to this graph.
	 */
	public T Ħ()
	{
		return new T()
		{
			public r ć(Object dataHolder)
			{
				return Z.this.Ė((y.A.W)originalToNew.get(dataHolder));
			}

			public Q_2 Ċ(Object dataHolder)
			{
				return Z.this.Đ((J)originalToNew.get(dataHolder));
			}

	   	 	public k[] ĉ(Object dataHolder)
			{
				return Z.this.ĕ((y.A.W)originalToNew.get(dataHolder));
			}

			public I_2[] Ĉ(Object dataHolder)
			{
				return Z.this.Č((J)originalToNew.get(dataHolder));
			}

			public Rectangle Ģ()
			{
				return Z.this.Ģ();
			}
		};
	}

	/**
	 * Writes the copy's geometry into the layouts the data provider gives for the originals. For
	 * nodes this is size, then location; for edges, end points and bends. For each copied label
	 * that has an original, its model parameter and oriented box are copied as well.
	 */
	public void Ī()
	{
		// general note: a label need not have an original label, those
		// without one are skipped

		// nodes and their labels
		{
			final y.A.F it = Ď();
			while(it.ă())
			{
				final y.A.W node = it.ĉ();
				final Object originalNode = nodeToOriginal.Ą(node);
				// apply node layout
				final r nlf = Ė(node);
				if(nlf != null)
				{
					final r tnlf = dataProvider.ć(originalNode);
					tnlf.setSize(nlf.getWidth(), nlf.getHeight());
					tnlf.setLocation(nlf.getX(), nlf.getY());
				}

				// apply node label layout
				final k[] nll = ĕ(node);
				if(nll != null)
				{
					for(int i = 0; i < nll.length; i++)
					{
						final k lf = (k)nodeLabelToOriginal.get(nll[i]);
						if(lf != null)
						{
							lf.setModelParameter(nll[i].getModelParameter());
							lf.getOrientedBox().Ă(nll[i].getOrientedBox());
						}
					}
				}
				it.Ă();
			}
		}

		// edges and their labels
		{
			final y.A.Y it = ą();
			while(it.ă())
			{
				final J edge = it.ċ();
				final Object originalEdge = edgeToOriginal.Ą(edge);

				// apply edge layout
				final Q_2 lf = Đ(edge);
				if(lf != null)
				{
					final Q_2 tlf = dataProvider.Ċ(originalEdge);
					tlf.setSourcePoint(lf.getSourcePoint());
					tlf.setTargetPoint(lf.getTargetPoint());

					// check if point count equal. Reset them
					// and build new sequence if not so.
					if(tlf.pointCount() != lf.pointCount())
					{
						// Reached only when bend counts differ. For example, a copy with 3 bends
						// and an original with 2 clears the original and adds all 3; equal counts
						// move each bend in place instead.
						tlf.clearPoints();
						for(int j = 0; j < lf.pointCount(); j++)
						{
							final N p = lf.getPoint(j);
							tlf.addPoint(p.ā(), p.Ă());
						}
					}
					else
						for(int j = 0; j < lf.pointCount(); j++)
						{
							final N p = lf.getPoint(j);
							tlf.setPoint(j, p.ā(), p.Ă());
						}
				}

				// apply edge label layouts
				final I_2[] ell = Č(edge);
				if(ell != null)
				{
					for(int i = 0; i < ell.length; i++)
					{
						final I_2 elf =
							(I_2)edgeLabelToOriginal.get(ell[i]);
						if(elf != null)
						{
							elf.setModelParameter(ell[i].getModelParameter());
							elf.getOrientedBox().Ă(ell[i].getOrientedBox());
						}
					}
				}
				it.Ă();
			}
		}
	}

	/**
	 * Returns the original node for the specified node.
	 */
	public Object Ę(y.A.W node)
	{
		return nodeToOriginal.Ą(node);
	}

	/**
	 * Returns the original edge for the specified edge.
	 */
	public Object ĕ(J edge)
	{
		return edgeToOriginal.Ą(edge);
	}

	/**
	 * Returns the (new) node for the specified original node.
	 */
	public y.A.W č(Object originalNode)
	{
		return (y.A.W)originalToNew.get(originalNode);
	}

	/**
	 * Returns the (new) edge for the specified original edge.
	 */
	public J Ď(Object originalEdge)
	{
		return (J)originalToNew.get(originalEdge);
	}

	public y.A.B_2 ĩ()
	{
		return sourceGraph;
	}

	/**
	 * Returns the data provider that is used to query layout information
	 * from the original nodes/edges.
	 */
	public T Ĩ()
	{
		return dataProvider;
	}

	/**
	 * Returns a new LabelLayoutMapper; its helpers read and write this graph's label arrays and
	 * reverse maps.
	 */
	protected S ģ()
	{
		return new LabelLayoutMapper();
	}

	/**
	 * Adds labels to copy nodes and edges while keeping the order in which the data provider lists
	 * the corresponding original labels. Every helper casts the graph from ā() to Z.
	 */
	private class LabelLayoutMapper extends RA.A_2
	{
		public RA ā()
		{
			return Z.this;
		}

		private k getOriginalNodeLabel(k newNL)
		{
			return (k)((Z)ā()).nodeLabelToOriginal.get(newNL);
		}
		private I_2 getOriginalEdgeLabel(I_2 newEL)
		{
			return (I_2)((Z)ā()).edgeLabelToOriginal.get(newEL);
		}
		/**
		 * The original's label list from the data provider fixes the rank order used when
		 * inserting.
		 */
		private k[] getOriginalNodeLabels(y.A.W newNode)
		{
			final Z provider = (Z)ā();
			final Object originalNode = provider.Ę(newNode);
			return provider.dataProvider.ĉ(originalNode);
		}

		private I_2[] getOriginalEdgeLabels(J newEdge)
		{
			final Z provider = (Z)ā();
			final Object originalEdge = provider.ĕ(newEdge);
			return provider.dataProvider.Ĉ(originalEdge);
		}

		/**
		 * Throws IllegalArgumentException when the label is already mapped to a node. The enlarged
		 * array is stored before it is filled; the filling below changes that same array object. A
		 * label with no original is appended at the end; otherwise its position follows the
		 * original ranks.
		 */
		public void ā(y.A.W node, k nl)
		{
			// ensure uniqueness
			final RA rai = ā();
			if(hasNodeForLabel(rai, nl))
				throw new IllegalArgumentException("NodeLabelLayout already added!");

			// get current node labels
			final k[] nodeLabel = ă(rai, node);
			final k[] newNodeLabel = new k[nodeLabel == null ? 1 : nodeLabel.length + 1];
			// set node labels
			ă(rai, node, newNodeLabel);
			// set reverse relation: node for label
			setNodeForLabel(rai, node, nl);

			if(nodeLabel == null || nodeLabel.length == 0)
			{
				newNodeLabel[0] = nl;
				return;
			}

			final k onl = getOriginalNodeLabel(nl);
			if(onl == null)
			{
				System.arraycopy(nodeLabel, 0, newNodeLabel, 0, nodeLabel.length);
				newNodeLabel[nodeLabel.length] = nl;
				return;
			}
			// Ranks each original label of the node's original by its index in the provider's
			// list.
			final Q rank = y.D.g.ā();
			{
				final k[] proLabels = getOriginalNodeLabels(node);
				for(int i = 0; i < proLabels.length; i++)
					rank.ā(proLabels[i], i);
			}
			final int newRank = rank.ā(onl);

			// copy all labels with lesser rank to their own positions
			int i = 0;
			// Worked case: originals A, B and C get ranks 0, 1 and 2. With existing copies [a, c],
			// adding b (rank 1) keeps a (rank 0) at index 0; c (rank 2) stops the walk, so b goes
			// to index 1 and c shifts to 2, giving [a, b, c]. The walk also stops at the first
			// existing label without an original, so that label and all after it end up behind the
			// new one.
			k urel = getOriginalNodeLabel(nodeLabel[i]);
			while(urel != null && rank.ā(urel) < newRank)
			{
				newNodeLabel[i] = nodeLabel[i];
				i++;
				if(i == nodeLabel.length)
				{
					urel = null;

				}
				else
				{
					urel = getOriginalNodeLabel(nodeLabel[i]);
				}
			}
			// insert new node label at newRank
			newNodeLabel[i] = nl;

			// copy the remaining labels behind the new one
			final int labelLeftCount = nodeLabel.length - i;
			if(labelLeftCount > 0)
				System.arraycopy(nodeLabel, i, newNodeLabel, i + 1, labelLeftCount);
		}

		/**
		 * Edge counterpart of the node method above. It has the same duplicate check, appends
		 * labels that lack an original, and inserts the rest by rank against the original edge's
		 * labels.
		 */
		public void ā(y.A.J edge, I_2 el)
		{
			// ensure uniqueness
			final RA rai = ā();
			if(hasEdgeForLabel(rai, el))
				throw new IllegalArgumentException("EdgeLabelLayout already added!");

			// get current edge labels
			final I_2[] edgeLabel = ă(rai, edge);
			final I_2[] newEdgeLabel = new I_2[edgeLabel == null ? 1 : edgeLabel.length + 1];
			// set edge labels
			ă(rai, edge, newEdgeLabel);
			// set reverse relation: edge for label
			setEdgeForLabel(rai, edge, el);

			if(edgeLabel == null || edgeLabel.length == 0)
			{
				newEdgeLabel[0] = el;
				return;
			}

			final I_2 onl = getOriginalEdgeLabel(el);
			if(onl == null)
			{
				System.arraycopy(edgeLabel, 0, newEdgeLabel, 0, edgeLabel.length);
				newEdgeLabel[edgeLabel.length] = el;
				return;
			}
			final Q rank = y.D.g.ā();
			{
				final I_2[] proLabels = getOriginalEdgeLabels(edge);
				for(int i = 0; i < proLabels.length; i++)
					rank.ā(proLabels[i], i);
			}
			final int newRank = rank.ā(onl);

			// copy all labels with lesser rank to their own positions
			int i = 0;
			I_2 urel = getOriginalEdgeLabel(edgeLabel[i]);
			while(urel != null && rank.ā(urel) < newRank)
			{
				newEdgeLabel[i] = edgeLabel[i];
				i++;
				if(i == edgeLabel.length)
				{
					urel = null;

				}
				else
				{
					urel = getOriginalEdgeLabel(edgeLabel[i]);
				}
			}
			// insert new edge label at newRank
			newEdgeLabel[i] = el;

			// copy the remaining labels behind the new one
			final int labelLeftCount = edgeLabel.length - i;
			if(labelLeftCount > 0)
				System.arraycopy(edgeLabel, i, newEdgeLabel, i + 1, labelLeftCount);
		}

		private void setNodeForLabel(RA rai, y.A.W node, k nl)
		{
			((Z)rai).nodeLabelToNode.put(nl, node);
		}

		private boolean hasNodeForLabel(RA rai, k nl)
		{
			return ((Z)rai).nodeLabelToNode.containsKey(nl);
		}

		private void setEdgeForLabel(RA rai, J edge, I_2 el)
		{
			((Z)rai).edgeLabelToEdge.put(el, edge);
		}

		private boolean hasEdgeForLabel(RA rai, I_2 el)
		{
			return ((Z)rai).edgeLabelToEdge.containsKey(el);
		}

		/**
		 * Package-level accessors on the enclosing Z: these store and read a node's label array
		 * and drop a label's owning-node entry. The three edge overloads below do the same for
		 * edges.
		 */
		void ă(RA rai, y.A.W node, k[] label)
		{
			((Z)rai).nodeLabelLayouts.ā(node, label);
		}

		k[] ă(RA rai, y.A.W node)
		{
			return (k[])((Z)rai).nodeLabelLayouts.Ą(node);
		}

		void ă(RA rai, k nl)
		{
			((Z)rai).nodeLabelToNode.remove(nl);
		}

		void ă(RA rai, J edge, I_2[] el)
		{
			((Z)rai).edgeLabelLayouts.ā(edge, el);
		}

		I_2[] ă(RA rai, J edge)
		{
			return (I_2[])((Z)rai).edgeLabelLayouts.Ą(edge);
		}

		void ă(RA rai, I_2 el)
		{
			((Z)rai).edgeLabelToEdge.remove(el);
		}

	}

	/**
	 * Restricts lookup to copy edges, so any other key, including non-graph keys, reads as a
	 * default value and writes to it are dropped.
	 */
	class EdgeDataWrapper extends WritableDataWrapper
	{
		EdgeDataWrapper(L edgeMap)
		{
			super(edgeMap);
		}

		Object findOriginal(Object key)
		{
			if(key instanceof y.A.J)
				return edgeToOriginal.Ą(key);
			else
				return null;
		}
	}

	/**
	 * Same restriction as EdgeDataWrapper, for copy nodes.
	 */
	class NodeDataWrapper extends WritableDataWrapper
	{
		NodeDataWrapper(K nodeMap)
		{
			super(nodeMap);
		}

		Object findOriginal(Object key)
		{
			if(key instanceof y.A.W)
				return nodeToOriginal.Ą(key);
			else
				return null;
		}
	}

	/**
	 * Writes through to the wrapped provider under the original key; a key with no original is
	 * ignored without error.
	 */
	class WritableDataWrapper extends DataWrapper implements G
	{
		G writable;

		WritableDataWrapper(M dl)
		{
			super(dl);
			writable = (G)dl;
		}

		public void ā(Object key, Object value)
		{
			Object v = findOriginal(key);
			if(v != null)
				writable.ā(v, value);
		}

		public void ā(Object key, int value)
		{
			Object v = findOriginal(key);
			if(v != null)
				writable.ā(v, value);
		}

		public void ā(Object key, double value)
		{
			Object v = findOriginal(key);
			if(v != null)
				writable.ā(v, value);
		}

		public void ā(Object key, boolean value)
		{
			Object v = findOriginal(key);
			if(v != null)
				writable.ā(v, value);
		}
	}

	/**
	 * Each read translates the key with findOriginal and asks the wrapped provider. When no
	 * original is found it returns null, 0, 0.0 or false.
	 */
	class DataWrapper implements M
	{
		M wrapped;
		DataWrapper(M dp)
		{
			wrapped = dp;
		}

		public Object Ą(Object key)
		{
			Object v = findOriginal(key);
			if(v != null)
				return wrapped.Ą(v);
			else
				return null;
		}

		public int ā(Object key)
		{
			Object v = findOriginal(key);
			if(v != null)
				return wrapped.ā(v);
			else
				return 0;
		}

		public double ă(Object key)
		{
			Object v = findOriginal(key);
			if(v != null)
				return wrapped.ă(v);
			else
				return 0;
		}

		public boolean Ă(Object key)
		{
			Object v = findOriginal(key);
			if(v != null)
				return wrapped.Ă(v);
			else
				return false;
		}

		/**
		 * Copy nodes, edges and labels map to their originals, or null if unlinked. Any other key
		 * is passed to the wrapped provider unchanged.
		 */
		Object findOriginal(Object key)
		{
			if(key instanceof y.A.W)
				return nodeToOriginal.Ą(key);
			else if(key instanceof y.A.J)
				return edgeToOriginal.Ą(key);
			else if(key instanceof k)
			{
				return Z.this.nodeLabelToOriginal.get(key);
			}
			else if(key instanceof I_2)
			{
				return Z.this.edgeLabelToOriginal.get(key);
			}
			return key;
		}
	}

}
