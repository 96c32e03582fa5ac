/*
 * Connects a graph editor to a structure tree and to per-node actions. The constructor registers
 * the instance with several shared registries. It then attaches one GraphListener, under two
 * interfaces, to the graph it gets from the application, and š later detaches it with the same
 * casts. Graph events pass through GraphListener.updateGraph into Ă(fA), which clears the edge
 * selection and installs the resulting graph. StructureTreeModel supplies the JTree model, label
 * renderer, mouse handling, drag support and selection sync for the tree view. It also keeps a
 * list of label "configurations" that decide the text shown for each node and how nodes are
 * ordered.
 */
package B.A.A.B.J;

import B.A.A.B.G_2;
import B.A.A.B.H_2;
import B.A.A.B.J_2;
import B.A.A.B.P.R;
import B.A.A.B.P.V;
import B.A.A.B.P.Y;
import B.A.A.B.P.__;
import B.A.A.B.P.b;
import B.A.A.B.P.c;
import B.A.A.B.P.d;
import B.A.A.B.P.e;
import B.A.A.B.Q_2;
import B.A.A.B.U;
import B.A.A.B.X;
import B.A.A.I_2;
import B.A.A.V.NodeTree;
import B.A.A.g_2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import y.A.W;
import y.A.Z;
import y.I.CC;
import y.I.eB;
import y.I.fA;
import y.I.m;
import y.I.mB;
import y.I.r;

/**
 * A structure mode implementation using a graph editor.
 */
public class B_2<T extends Q>
    extends E<T>
{
    /**
     * Created in ŭ. ţ calls its ā() to choose between ŧ.Ă and ŧ.ā for the __ key.
     */
    protected __ editHandler;
    /**
     * Created in ŭ, rebuilt through Ď in ů, and disposed in š.
     */
    private StructureTreeModel treeModel;
    private V viewHandler;
    /**
     * Final so that š removes exactly the instance the constructor registered.
     */
    private final GraphListener graphListener;

    /**
     * Creates a new instance, setting up the necessary connections to
     * the parent application.
     */
    public B_2(int screenSize, T app) {
	super(screenSize, app);

	X.ĉ().ā(this);

	ĳ();

	graphListener = new GraphListener();

	// The same listener is added once as Z and once as mB. š must remove it under both interfaces,
	// or the graph keeps a reference to this object.
	fA graph = ((Q)Š).Ő();
	graph.ā((Z)graphListener);
	graph.Ă((mB)graphListener);
    }

    @Override
    public void ĳ() {
	// Registers this instance with six registries, one after another, before the graph control's
	// Ą() runs.
	super.ĳ();

	Q_2.ā().ā(this);
	B.A.A.B.E.H.ą().ā(this);
	J_2.Ă().ā(this);
	B.A.A.B.T.Ă().ą(this);

	H_2.ć().ā(this);
	U.ă().ā(this);

	// even necessary?
	Ŝ().Ą();
    }

    @Override
    protected void ŭ() {
	super.ŭ();

	// The tree model is registered under the B.A.A.g.B_2 key, so the structure tree obtains it
	// through that lookup.
	treeModel = new StructureTreeModel(this);

	ă(B.A.A.g.B_2.class, treeModel);

	ă(B.A.A.B.P.B_2.class,
	    new B.A.A.B.P.U(this));

	ŧ.ā(c.class,
	    new b(this));

	// A single e instance is registered under three keys. Those keys share its state instead of
	// each getting a separate handler.
	e edgeHandler = new e(this);
	ŧ.ā(B.A.A.B.P.C_2.class, edgeHandler);
	ŧ.ā(B.A.A.B.P.J.class, edgeHandler);
	ă(B.A.A.B.P.H.class, edgeHandler);

	ŧ.ā(d.class,
	    new B.A.A.B.P.A_2(this));

	ŧ.ā(B.A.A.B.P.M.class,
	    new B.A.A.B.P.G(this));

	editHandler = new Y(this);
	ŧ.ā(__.class, editHandler);

	viewHandler = new V(this);
	ŧ.ā(B.A.A.B.P.T.class, viewHandler);
    }

    @Override
    protected void ă(T app) {
	super.ă(app);
    }

    @Override
    protected B.A.A.a.P ş() {
	return new B.A.A.B.P.K(this);
    }

    @Override
    protected B.A.A.a.V Ű() {
	return new R(this);
    }

    @Override
    public void Ţ() {
	super.Ţ();

	// Every key handled below is reset on each call, so the result depends only on the current
	// selection and graph.
	Ŭ.ā(true);

	y.I.A.A_2 view = ų();
	ŧ.ā(c.class);
	// c is enabled only when some selected node has a parent node that is not null and is not the
	// node of the current graph itself.
	y.A.I selectedNodes = Ŭ.Į();
	// The walk stops at the first selected node that qualifies. Nodes whose parent is null or is
	// the current graph's own node do not count.
	while (selectedNodes.ă()) {
	    W parent = view.ā((W)selectedNodes.Ą());
	    if (parent != view.ć(Ŵ()) &&
		parent != null) {
		ŧ.Ă(c.class);
		break;
	    }
	    selectedNodes.Ă();
	}

	// The C_2 key is first set with ŧ.ā. It is switched with ŧ.Ă only when Ŭ.Ģ() holds and G_2.ą
	// accepts the realizer of Ŭ.Ĥ().
	ŧ.ā(B.A.A.B.P.C_2.class);
	if (Ŭ.Ģ()) {
	    W node = Ŭ.Ĥ();
	    if (G_2.ą(ū.ă().ğ(node))) {
		ŧ.Ă(B.A.A.B.P.C_2.class);
	    }
	}

	// The mapping here is the reverse of the one used for d, M and T: a true result calls ŧ.ā, not
	// ŧ.Ă.
	if (view.Ă(Ŵ())) {
	    ŧ.ā(B.A.A.B.P.J.class);
	} else {
	    ŧ.Ă(B.A.A.B.P.J.class);
	}

	if (Ŭ.Đ()) {
	    ŧ.Ă(d.class);
	} else {
	    ŧ.ā(d.class);
	}

	if (Ŭ.ď()) {
	    ŧ.Ă(B.A.A.B.P.M.class);
	} else {
	    ŧ.ā(B.A.A.B.P.M.class);
	}

	if (viewHandler.ā()) {
	    ŧ.Ă(B.A.A.B.P.T.class);
	} else {
	    ŧ.ā(B.A.A.B.P.T.class);
	}
    }

    @Override
    public void ţ() {
	super.ţ();

	// Recomputed whenever ţ runs, based only on editHandler.ā().
	if (editHandler.ā()) {
	    ŧ.Ă(__.class);
	} else {
	    ŧ.ā(__.class);
	}
    }

    /**
     * Sets the graph shown in the editor.
     */
    public void Ă(fA graph) {
	// Returning early for the same graph keeps the current edge selection, and skips the ł/œ calls
	// on a graph that is already shown.
	if (Ŵ() == graph) {
	    return;
	}

	// unselect edges of the old graph
	clearEdgeSelection();

	// The old graph gets ł() before the switch. The new graph gets ł() and œ() only after it is
	// installed and registered under both the y.A.E and fA keys.
	Ŵ().ł();
	setGraphInternal(graph);

	ă(y.A.E.class, graph);
	ă(fA.class, graph);

	graph.ł();
	graph.œ();
    }

    /**
     * Finds the first selected edge that reports Ą(), or whose Ē() partner does (the partner is
     * then used). From there it follows č() links and calls ā() on each edge, stopping when the
     * next link is null or fails Ą().
     */
    private void clearEdgeSelection() {
	y.I.U graphControl = Ŝ();
	graphControl.ď(true);
	Iterator selectedEdges = graphControl.Ş();
	//temporarily collect first selected edge
	eB selectedEdge = null;
	while (selectedEdges.hasNext()) {
	    eB edge = (eB)selectedEdges.next();
	    if (edge.Ą()) {
		selectedEdge = edge;
		break;
	    } else if (edge.Ē() != null && edge.Ē().Ą()) {
		selectedEdge = edge.Ē();
		break;
	    }
	}
	//deselect edges one by one
	while (selectedEdge != null) {
	    eB tmp = selectedEdge.č();
	    selectedEdge.ā();
	    selectedEdge = (tmp != null && tmp.Ą()) ? tmp : null;
	}
    }

    /**
     * Installs the graph in the graph control, then calls ű() so the rest of the mode follows the
     * new graph.
     */
    private void setGraphInternal(final fA graph) {
	// set graph
	Ŝ().Ă(graph);
	ű();
    }

    /**
     * Returns the current graph.
     */
    public fA Ŵ() {
	// Always reads the graph from the graph control, so it reflects the latest Ă(fA) call. ū()
	// returns the same value.
	return Ŝ().ă();
    }

    /**
     * Returns the current graph.
     */
    public fA ū() {
	return Ŵ();
    }

    /**
     * Runs a CC.L action that accepts only the given node. Its execution is wrapped in
     * graph.Ğ()/č(), and the finally block makes sure č() runs even if the super call throws.
     */
    public void ă(final W node) {
	final CC.L action =
	    new CC.L(Ŝ()) {
		    protected boolean ą(final fA graph,
					  final W candidate) {
			return candidate == node;
		    }

		    public void ą(final y.I.U graphControl) {
			final fA graph = graphControl.ă();
			graph.Ğ();
			try {
			    super.ą(graphControl);
			} finally {
			    graph.č();
			}
		    }

		    // The two settings read from the graph control are replaced with 21 and 31 for the
		    // super call and the viewport update, then written back.
		    public void ă(final W folder,
				    final fA graph) {
			final y.I.U graphControl = B_2.this.Ŝ();
			final int hs = graphControl.Ř();
			final int vs = graphControl.Ņ();
			graphControl.ā(21, 31);
			super.ă(folder, graph);
			updateViewport();
			graphControl.ā(vs, hs);
		    }
		};
	// Only edges accepted by B.A.A.B.L.C_2.Š take part in the action.
	action.ā(new m() {
		protected boolean ā(final y.A.J edge,
				     final fA graph) {
		    return B.A.A.B.L.C_2.Š(edge);
		}
	    });

	// Runs the action directly with a synthetic event (id 0, empty command) whose source is the
	// graph control's ń(). Ű.Ć() runs afterwards.
	action.actionPerformed(new ActionEvent(Ŝ().ń(), 0, ""));
	Ű.Ć();
    }

    /**
     * Copies the four fields of the graph's Ģ() rectangle into the graph control's ă(x, y, width,
     * height).
     */
    private void updateViewport() {
	y.I.U graphControl = Ŝ();
	final Rectangle viewport = graphControl.ă().Ģ();
	graphControl.ă(viewport.x, viewport.y,
				  viewport.width, viewport.height);
    }

    /**
     * Mirrors ă(W) with a CC.D_2 action. It uses the same node match, the same Ğ/č bracket, the
     * same temporary 21/31 settings and the same edge filter.
     */
    public void Ă(final W node) {
	CC.D_2 action =
	    new CC.D_2(Ŝ()) {
		    protected boolean ć(final fA graph,
					  final W candidate) {
			return candidate == node;
		    }

		    public void ĉ(final y.I.U graphControl) {
			final fA graph = graphControl.ă();
			graph.Ğ();
			try {
			    super.ĉ(graphControl);
			} finally {
			    graph.č();
			}
		    }

		    public void Ą(final W hiddenRoot,
				    final fA graph) {
			final y.I.U graphControl = B_2.this.Ŝ();
			final int hs = graphControl.Ř();
			final int vs = graphControl.Ņ();
			graphControl.ā(21, 31);
			super.Ą(hiddenRoot, graph);
			updateViewport();
			graphControl.ā(vs, hs);
		    }
		};

	action.ā(new m() {
		protected boolean ā(final y.A.J edge,
				     final fA graph) {
		    return B.A.A.B.L.C_2.Š(edge);
		}
	    });

	action.actionPerformed(new ActionEvent(Ŝ().ń(), 0, ""));
	Ű.Ć();
    }

    /**
     * Displays node in editor, that is, displays parent graph.
     */
    public void ā(W node) {
	// The node's own graph is captured because it holds the node's coordinates, which are
	// needed to reposition the view afterwards.
	fA previousGraph = (fA)node.getGraph();
	// Switches to the node's graph and then calls ă on it.
	Ă((fA)node.getGraph());
	// All nodes share one graph: the node shows (and a folder shows its content) once the folders
	// around it and the folder itself are open.
	for (W folder = node; folder != null; folder = ų().ā(folder)) {
	    if (ų().Ă(folder)) {
		ă(folder);
	    }
	}

	// correct position
	Ŝ().Ą(previousGraph.Ē(node),
	    previousGraph.Ď(node));

	// Runs after the position is set from the node's coordinates in previousGraph.
	Ŝ().Ą();
    }

    /**
     * Reads this view from the application object each time; nothing is cached here.
     */
    public y.I.A.A_2 ų() {
	return ((Q)Š).ŗ();
    }

    public void ů() {
	super.ů();

	// The tree model rebuilds its comparator from the current view before ű() runs.
	treeModel.Ď();
	ű();
    }

    public void ķ() {
	super.ķ();

	// Clears the edge selection after the superclass step, using the same chain walk as Ă(fA).
	clearEdgeSelection();
    }

    /**
     * Shared by the tree renderer and NodeComparator, so null and "" are handled the same way in
     * both.
     */
    private static boolean isEmpty(final String str) {
	return str == null || str.length() == 0;
    }

    protected void š() {
	super.š();

	// Removes the listener with the same two casts the constructor used. The tree model is then
	// disposed, but the field still points to it.
	fA graph = ((Q)Š).Ő();
	graph.ā((mB)graphListener);
	graph.Ă((Z)graphListener);

	treeModel.dispose();
    }

    /**
     * Looks up a resource bundle by key through B.A.A.L.D_2.
     */
    static I_2 getResource(final String key) {
	return B.A.A.L.D_2.ā().Ă(key);
    }

    //----------------------------------------------------------------------

    private static final class EmptySelectionModel
	extends DefaultTreeSelectionModel {
	public void addPropertyChangeListener(
	    final PropertyChangeListener listener) {
	}

	public void addTreeSelectionListener(final TreeSelectionListener x) {
	}
    }

    /**
     * A single root with no children. getChild throws for every index because no index is valid,
     * and getIndexOfChild always returns -1.
     */
    private static final class EmptyTreeModel implements TreeModel {
	final Object root = new Object();

	EmptyTreeModel() {
	}

	public void addTreeModelListener(final TreeModelListener x) {
	}

	public void removeTreeModelListener(final TreeModelListener x) {
	}

	public Object getRoot() {
	    return root;
	}

	public Object getChild(final Object parent, final int index) {
	    throw new ArrayIndexOutOfBoundsException("parent has no children");
	}

	public int getChildCount(final Object parent) {
	    return 0;
	}

	public boolean isLeaf(final Object node) {
	    return true;
	}

	public void valueForPathChanged(final TreePath path,
					 final Object newValue) {
	}

	public int getIndexOfChild(final Object parent,
				    final Object child) {
	    return -1;
	}
    }

    /**
     * An immutable pair of event type and configuration, built only in notifyListeners.
     */
    private static final class ConfigurationEvent
	implements B.A.A.M.C_2.B_2<I> {
	private final B.A.A.M.C_2.A_2 type;
	private final I configuration;

	ConfigurationEvent(final B.A.A.M.C_2.A_2 type,
				     final I configuration) {
	    this.type = type;
	    this.configuration = configuration;
	}

	public B.A.A.M.C_2.A_2 ā() {
	    return type;
	}

	public I Ă() {
	    return configuration;
	}
    }

    //----------------------------------------------------------------------

    private static class MappedConfiguration implements I {
        /**
         * Shows a node by the value its data provider holds for it.
         */
        private final B.A.A.C.I<W> provider;

        private MappedConfiguration(final B.A.A.C.I<W> provider) {
            this.provider = provider;
        }

        public String ā() {
            return provider.Ą();
        }

        public String toString() {
            return ā();
        }

        public B.A.A.C.I<W> Ă() {
            return provider;
        }

        /**
         * Uses the provider's value for the node, or the provider's ą() default when that value is
         * null. Either one is converted through B.A.A.C.H.Ă. Objects that are not W give null.
         */
        public String ā(final Object data) {
            if (data instanceof W) {
                final W ru = (W)data;
                String value = null;
                final Object userValue = provider.Ă(ru);
                if (userValue != null) {
                    value = B.A.A.C.H.Ă(userValue);
                } else {
                    final Object defaultValue = provider.ą();
                    if (defaultValue != null) {
                        value = B.A.A.C.H.Ă(defaultValue);
                    }
                }
                return value;
            }
            return null;
        }

        /**
         * The converter is chosen by the provider's ā(). Nothing is stored when no converter
         * exists or the value is null, so a null value cannot clear an entry.
         */
        public void ā(final Object data, final Object value) {
            if (data instanceof W) {
                final B.A.A.C.C_2 converter =
                    B.A.A.C.H.ā(provider.ā());
                if (converter != null && value != null) {
                    provider.ā((W)data,
                        converter.ā(value));
                }
            }
        }
    }

    /**
     * The default configuration, which uses a node's label text.
     */
    private static class TextConfiguration implements I {

        public String ā() {
            return "Text";
        }

        public String toString() {
            return ā();
        }

        /**
         * Returns the label only when the node has a graph, at least one label and non-empty text.
         * In every other case it returns null, and the renderer then shows its placeholder.
         */
        public String ā(final Object data) {
            if (data instanceof W) {
                final W ru = (W)data;
                final fA graph = (fA)ru.getGraph();
                if (graph != null &&
                    graph.ğ(ru).labelCount() > 0) {
                    String label = graph.Ğ(ru);
                    if (label.length() > 0) {
                        return label;
                    }
                }
            }
            return null;
        }

        /**
         * A null value is stored as "", not left unchanged.
         */
        public void ā(final Object data, final Object value) {
            if (data instanceof W) {
                final W ru = (W)data;
                final fA graph = (fA)ru.getGraph();
                if (graph != null) {
                    //XXX: we set an empty string if the value is null
                    graph.ā(ru,
                        value != null ? value.toString() : "");
                }
            }
        }

        /**
         * Has no provider, so ConfigurationChangeListener.findConfiguration never matches this
         * entry against a non-null provider.
         */
        public B.A.A.C.I<W> Ă() {
            return null;
        }
    }

    //----------------------------------------------------------------------

    private static final class PropertyConfiguration implements I {
        private final String key;
        private final Object bundle;

        PropertyConfiguration(final String key, final Object bundle) {
            this.key = key;
            this.bundle = bundle;
        }

        public String ā() {
            return key;
        }

        /**
         * The display name comes from a resource lookup by key. The key itself is what ā()
         * returns.
         */
        public String toString() {
            return B_2.getResource("com.yworks.yfx.yfiles.Properties").ā(ā());
        }

        public B.A.A.C.I<W> Ă() {
            return null;
        }

        /**
         * The stored value is cast to String, so the property must hold a String or null.
         */
        public String ā(final Object data) {
            return (String)g_2.Ă().Ą(bundle).Ą(data);
        }

        /**
         * Null or "" stores null. Any other String is stored. Values of other types are ignored.
         */
        public void ā(final Object data, final Object o) {
            if (o == null || "".equals(o)) {
                store(data, null);
            } else if (o instanceof String) {
                store(data, o);
            }
        }

        private void store(final Object data, final Object s) {
            g_2.Ă().Ą(bundle).ā(data, s);
        }
    }

    //----------------------------------------------------------------------

    /**
     * Specifies a particular view on the data structure.
     */
    public static interface I extends B.A.A.M.B_2 {
        /**
         * Gets the value for the given object based on the configuration.
         */
        String ā(Object data);

        /**
         * Applies the {@link #ā(Object) value} represented by object to
         * the given data.
         */
        void ā(Object data, Object object);

        /**
         * Returns the underlying data provider for this configuration.
         */
        B.A.A.C.I<W> Ă();
    }

    //----------------------------------------------------------------------

    /**
     * A graph editor like structure tree model.
     */
    protected static class StructureTreeModel
	implements B.A.A.g.B_2<I> {
	/** The default configuration is simple text. */
	private static final I DEFAULT_CONFIGURATION =
	    new TextConfiguration();
	/**
	 * Used only when reading the look-and-feel color throws.
	 */
	private static final Color GRAY = new Color(128, 128, 128);
	private y.I.A.P treeModel;
	private y.I.A.H selectionModel;
	private B.A.A.B.J.A_2 transferHandler;
	private B.A.A.A.N<Object> labelRenderer;
	private MouseAdapter mouseHandler;
	private B_2<?> owner;
	private JTree treeView;
	private B.A.A.C.A_2 data;
	private B.A.A.C.B_2<W> configurationProvider;
	private B.A.A.C.B_2.A_2<W> providerListener;
	/**
	 * Starts at the text configuration and is reset to it by dispose.
	 */
	private I configuration = DEFAULT_CONFIGURATION;
	/**
	 * Order: text, then "url" and "description", then one entry per provider map at construction,
	 * with maps added later appended at the end.
	 */
	private final List<I> configurations;
	/**
	 * Duplicate listeners are ignored, and listeners are notified in the order they were added.
	 */
	private final Set<B.A.A.M.C_2<I>> listeners;
	private Color disabledColor;
	private boolean disposed;

	private StructureTreeModel(final B_2<?> structureMode) {
	    this.owner = structureMode;

	    configurations = new ArrayList<I>();
	    configurations.add(DEFAULT_CONFIGURATION);
	    listeners = new LinkedHashSet<B.A.A.M.C_2<I>>();

	    providerListener = new ConfigurationChangeListener();

	    configurations.add(
		new PropertyConfiguration("url", g_2.ă));
	    configurations.add(
		new PropertyConfiguration("description", g_2.Ă));

	    this.data = ((Q)structureMode.Ĵ())
                .ā(B.A.A.C.A_2.class);

            // Without data, no provider is read and no provider listener is registered, so only
            // the three fixed configurations exist.
            if(this.data == null) {
                configurationProvider = null;
            } else {
                configurationProvider = data.ā(W.class);
                configurationProvider.ā(providerListener);

                for (final B.A.A.C.I dataMap : configurationProvider) {
                    configurations.add(new MappedConfiguration(dataMap));
                }
            }

            final y.I.A.A_2 view = structureMode.ų();
            treeModel = ((Q)structureMode.Ĵ())
                        .ř();
	    // The comparator depends on the current configuration, so it is replaced whenever the view
	    // or the configuration changes.
	    treeModel.ā(ā(view));

            selectionModel = new y.I.A.H(view);

	    transferHandler = new B.A.A.B.J.A_2(view);

	    labelRenderer =
                new B.A.A.A.N<Object>() {
		    // Graph objects show as "Graph". An empty value shows a localized placeholder in the
		    // disabled color. Newlines become spaces. Text starting with "<html>" in any case is
		    // escaped, so "<html><b>x" becomes "<html>&lt;html>&lt;b>x" and is shown literally.
		    protected void ā(final JLabel label,
				       final Object value,
				       final boolean selected,
				       final boolean hasFocus) {
			// Reset on every call, so a gray set for an empty value earlier does not persist if
			// the same label is reused.
			label.setForeground(Color.BLACK);

			if (value instanceof y.A.E) {
			    label.setText("Graph");
			    return;
			}

			final I configuration = StructureTreeModel.this.ā();
			final String valueStr = configuration.ā(value);

			if (B_2.isEmpty(valueStr)) {
			    label.setText(
			    	B_2.getResource("com.yworks.yfx.yfiles.YFiles")
			    		.ā("structure.no.value"));
			    label.setForeground(getDisabledColor());
			    return;
			}

			final String text = valueStr.replaceAll("\n", " ");
			if (text.toLowerCase().startsWith("<html>")) {
			    label.setText("<html>" + text.replaceAll("<", "&lt;"));
			} else {
			    label.setText(text);
			}
		    }
		};

	    mouseHandler = new MouseAdapter() {
		    public void mousePressed(final MouseEvent e) {
			// The row under the cursor is selected first, so getSelectedNode sees the clicked row.
			// The popup only appears when exactly one W node is selected.
			if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
			    final JTree tree = (JTree)e.getSource();
			    final TreePath treePath =
				tree.getPathForLocation(e.getX(), e.getY());
			    if (treePath != null) {
				tree.getSelectionModel().setSelectionPath(treePath);
			    }
			    final Object currentUserObject = getSelectedNode(e);

			    if (currentUserObject != null &&
				currentUserObject instanceof W) {
				// bring up popup menu
				final B.A.A.D.S menu =
				    new B.A.A.D.S(
					NodeTree.getInstance().get(
					    "gui", "popups",
					    "application-yfiles",
					    "structureView", "node"));

				menu.Ċ(B.A.A.__.C_2.ā(tree,
								currentUserObject,
								getOwner(),
								getOwner().Ĵ()))
				    .show((Component)e.getSource(),
							      e.getX(), e.getY());
			    }
			}
		    }

		    public void mouseClicked(final MouseEvent e) {
			// A double click on a single selected W node shows it in the editor through the
			// owner's ā(W).
			if (e.getClickCount() == 2) {
			    final Object currentUserObject = getSelectedNode(e);

			    if (currentUserObject != null &&
				currentUserObject instanceof W) {
				getOwner().ā((W)currentUserObject);
			    }
			}
		    }

		    private Object getSelectedNode(final MouseEvent e) {
			final JTree tree = (JTree)e.getSource();
			// only fetch the user object of the lead path
			// if exactly one node is selected
			if (tree.getSelectionModel().getSelectionCount() != 1) {
			    return null;
			}

			final TreePath trp =
			    tree.getSelectionModel()
                                .getLeadSelectionPath();
			if (trp != null) {
			    return trp.getLastPathComponent();
			}
			return null;
		    }
		};
	}

	private B_2<?> getOwner() {
	    return owner;
	}

	/**
	 * Cached after the first lookup. A null result from UIManager is not cached, so the lookup
	 * repeats on later calls.
	 */
	private Color getDisabledColor() {
	    if (disabledColor == null) {
		try {
		    disabledColor =
			UIManager.getColor("Label.disabledForeground");
		} catch (final Exception e) {
		    disabledColor = GRAY;
		}
	    }
	    return disabledColor;
	}

	private void notifyListeners(final B.A.A.M.C_2.A_2 type, final I configuration) {
	    if (listeners.isEmpty()) {
		return;
	    }

	    // The event is built only when listeners exist. Listeners are copied into an array first,
	    // so one of them may add or remove listeners during notification without breaking the
	    // loop.
	    final ConfigurationEvent event = new ConfigurationEvent(type, configuration);
	    final B.A.A.M.C_2<I>[] theListeners =
		new B.A.A.M.C_2[listeners.size()];
	    listeners.toArray(theListeners);
	    for (B.A.A.M.C_2<I> listener : theListeners) {
		listener.ā(event);
	    }
	}

	/**
	 * Rebuilds the comparator from the owner's current view and resets row selection. It refreshes
	 * the tree only if Ĉ has created one.
	 */
	public void Ď() {
	    final y.I.A.A_2 view = owner.ų();
	    treeModel.ā(ā(view));
	    selectionModel.resetRowSelection();
	    if (treeView != null) {
		treeView.treeDidChange();
	    }
	}

	/**
	 * Returns <code>true</code>.
	 */
	public boolean ć() {
	    return true;
	}

	/**
	 * Each call creates a new JTree and replaces treeView. A custom editor is installed only when
	 * the view's ą() is an fA.
	 */
	public JTree Ĉ() {
	    treeView = new JTree(Ą());
	    treeView.setLargeModel(true);
	    treeView.setCellRenderer(ą());

	    if (owner.ų().ą() instanceof fA) {
		treeView.setCellEditor(new DefaultTreeCellEditor(treeView,
		    new DefaultTreeCellRenderer()) {
			protected void prepareForEditing() {
			    // The inherited editing timer is stopped before editing starts.
			    if (timer != null &&
				timer.isRunning()) {
				timer.stop();
			    }
			    super.prepareForEditing();
			}

			public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
			    // The editor starts from the current configuration's text, not from the node
			    // object.
			    return super.getTreeCellEditorComponent(tree, ā().ā(value), isSelected, expanded, leaf, row);
			}
		    });
		treeView.setEditable(true);
	    }

	    treeView.setSelectionModel(ă());
	    treeView.setLargeModel(true);
	    treeView.setRootVisible(true);
	    treeView.setShowsRootHandles(true);
	    treeView.addMouseListener(mouseHandler);
	    //setup the dnd of tree
	    treeView.setDragEnabled(true);
	    treeView.setTransferHandler(Ć());
	    treeView.setEditable(ć());
	    return treeView;
	}

	public void ā(final JTree tree) {
	    // Only the tree most recently created by Ĉ is accepted.
	    if (tree != treeView) {
		throw new IllegalArgumentException();
	    }

	    DefaultTreeCellRenderer cellRenderer =
		new DefaultTreeCellRenderer();
	    tree.setCellRenderer(cellRenderer);
	    TreeCellEditor cellEditor = tree.getCellEditor();
	    tree.setCellEditor(new DefaultTreeCellEditor(tree, cellRenderer));
	    // The old editor is removed as a selection listener so it no longer receives tree events.
	    if (cellEditor instanceof TreeSelectionListener) {
		tree.removeTreeSelectionListener((TreeSelectionListener)cellEditor);
	    }
	    tree.setTransferHandler(null);
	    tree.removeMouseListener(mouseHandler);
	    tree.setSelectionModel(new EmptySelectionModel());
	    tree.setModel(new EmptyTreeModel());
	    tree.getPathForRow(0);
	    tree.setUI(null);
	    tree.setAnchorSelectionPath(null);
	    tree.setLeadSelectionPath(null);
	    // The tree reference and mouse handler are cleared here only after dispose. Before that, a
	    // detached tree can still be refreshed by Ď.
	    if (disposed) {
		mouseHandler = null;
		treeView = null;
	    }
	}

	/**
	 * Returns a new list copied from the graph's node selection, so changes to it do not affect
	 * the graph.
	 */
	public List<Object> Ă() {
	    final y.A.F selection =
		owner.ū()
		.Ŕ();
	    ArrayList<Object> list = new ArrayList<Object>();
	    list.addAll(new y.A.V(selection));
	    return list;
	}

	/**
	 * Inside one Ğ/č bracket, Ń() runs first and then ā(node, true) for each W in the list.
	 * Entries that are not W are skipped.
	 */
	public void ā(final List<Object> nodes) {
	    final fA graph = owner.ū();
	    graph.Ğ();
	    try {
		graph.Ń();
		for (Object o : nodes) {
		    if (o instanceof W) {
			graph.ā((W)o, true);
		    }
		}
	    } finally {
		graph.č();
	    }
	}

	public TreeModel Ą() {
	    return treeModel;
	}

	public String ā(final Object nodeUserObject) {
	    return ā().ā(nodeUserObject);
	}

	public TreeSelectionModel ă() {
	    return selectionModel;
	}

	public MouseListener ĉ() {
	    return mouseHandler;
	}

	public TransferHandler Ć() {
	    return transferHandler;
	}

	public TreeCellRenderer ą() {
	    return labelRenderer;
	}

	public I ā() {
	    return configuration;
	}

	/**
	 * Setting the same instance again does nothing. Otherwise the comparator is rebuilt, because
	 * sort order depends on the label text, and listeners are notified.
	 */
	public void ā(final I newConfiguration) {
	    if (ā() != newConfiguration) {
		this.configuration = newConfiguration;
		final y.I.A.A_2 view = owner.ų();
		treeModel.ā(ā(view));
		notifyListeners(B.A.A.M.C_2.A_2.CURRENT_CONFIGURATION, newConfiguration);
	    }
	}

	public void Ă(final B.A.A.M.C_2<I> configurationListener) {
	    listeners.add(configurationListener);
	}

	public void ā(final B.A.A.M.C_2<I> configurationListener) {
	    listeners.remove(configurationListener);
	}

	public Iterator<I> iterator() {
	    return configurations.iterator();
	}

	public Comparator<Object> ā(final y.I.A.A_2 view) {
	    return new NodeComparator(view);
	}

	/**
	 * Afterwards the configurations list holds only the text configuration, and owner is null.
	 */
	void dispose() {
	    treeModel = null;
	    selectionModel.ā();
	    selectionModel = null;
	    transferHandler = null;
	    labelRenderer = null;

	    if (configurationProvider != null) {
		configurationProvider.Ă(providerListener);
	    }
	    configurationProvider = null;
	    data = null;
	    configuration = DEFAULT_CONFIGURATION;
	    configurations.clear();
	    configurations.add(DEFAULT_CONFIGURATION);
	    listeners.clear();

	    owner = null;
	    disposed = true;
	}

        private class ConfigurationChangeListener
                implements B.A.A.C.B_2.A_2<W> {
            /**
             * Type 0 appends a new MappedConfiguration. Type 1 removes the matching entry, or
             * returns if none matches. Type 2 only notifies. Any other type is ignored.
             */
            public void ā(final B.A.A.C.B_2.F<W> fastInfoEvent) {
                final byte type = fastInfoEvent.Ă();
                final B.A.A.C.I<W> provider = fastInfoEvent.ā();
                switch (type) {
                    case 0: {
                        final MappedConfiguration configuration =
                            new MappedConfiguration(provider);
                        configurations.add(configuration);
                        notifyListeners(B.A.A.M.C_2.A_2.CONFIGURATION_ADDED,
                            configuration);
                        break;
                    }

                    case 1: {
                        final I configuration =
                            findConfiguration(provider);
                        if (configuration == null) {
                            return;
                        }
                        configurations.remove(configuration);
                        notifyListeners(B.A.A.M.C_2.A_2.CONFIGURATION_REMOVED,
                            configuration);
                        break;
                    }

                    case 2: {
                        final I configuration =
                            findConfiguration(provider);
                        if (configuration != null) {
                            notifyListeners(B.A.A.M.C_2.A_2.CONFIGURATION_CHANGED,
                                configuration);
                        }
                        break;
                    }
                }
            }

            /**
             * Matches on the identity of the provider object, not on equals.
             */
            private I findConfiguration(
                final B.A.A.C.I<W> provider) {
                for (I configuration1 : configurations) {
                    if (configuration1.Ă() == provider) {
                        return configuration1;
                    }
                }
                return null;
            }

        }

	private class NodeComparator implements Comparator<Object> {
           y.I.A.A_2 view;

            NodeComparator(y.I.A.A_2 view) {
                this.view = view;
            }

            /**
             * Both objects are cast to W, so the tree model must only compare nodes. Example with
             * non-group labels "b", "a" and "": the result is "a", "b", "". The comparison is
             * case-sensitive, so "Z" sorts before "a".
             */
            public int compare(final Object o1, final Object o2) {
		final W n1 = (W)o1;
		final W n2 = (W)o2;

		final boolean n1IsGroup = view.Ĉ(n1);
		final boolean n2IsGroup = view.Ĉ(n2);

		//place groups after leaf nodes
		if (n1IsGroup && !n2IsGroup) {
		    return 1;
		} else if (!n1IsGroup && n2IsGroup) {
		    return -1;
		}

		String s1 = ā(n1);
		String s2 = ā(n2);

		//place empty nodes after non-empty ones
		if (B_2.isEmpty(s1)) {
		    return B_2.isEmpty(s2) ? 0 : 1;
		} else if (B_2.isEmpty(s2)) {
		    return -1;
		}

		return s1.compareTo(s2);
            }
        }
    }

    //----------------------------------------------------------------------
    // inner helper listener
    //----------------------------------------------------------------------

    private final class GraphListener
	implements Z, mB {
	/**
	 * Events whose ā() is 12 or 13 are dropped. All other events pass their graph to updateGraph.
	 */
	public void ā(final y.A.C_2 event) {
	    if (event.ā() == 12) {
		return;
	    } else if (event.ā() == 13) {
		return;
	    }
	    updateGraph(event.ă());
	}

	public void ā(final r e) {
	    updateGraph((y.A.E)e.getSource());
	}

	/**
	 * Asks the view to resolve the event's graph against the current one, and switches only when
	 * the result differs.
	 */
	void updateGraph(final y.A.E graph) {
	    final y.A.E result = B_2.this.ų().ă(graph, B_2.this.Ŵ());
	    if (result != B_2.this.Ŵ()) {
		B_2.this.Ă((fA)result);
	    }
	}
    }
}
