package y.I;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The display graph: a layout graph whose nodes carry node realizers and whose edges carry edge realizers. It keeps
 * the selection of nodes, edges, bends, labels and ports, tells selection listeners about changes, and knows the
 * views that show it.
 */
public class fA extends y.G.RA {

  /**
   * Realizers are created lazily and kept per node and per edge. See ğ and ė.
   */
  private final Map nodeRealizers = new HashMap(), edgeRealizers = new HashMap();
  private final MA defaultNodeRealizer = new g();
  {
    // New nodes get one empty label, which the edit mode fills in with a number.
    defaultNodeRealizer.addLabel(new ZB());
  }
  /**
   * Instance initializers run in textual order, so the block above already sees
   * defaultNodeRealizer.
   */
  private y_2 defaultEdgeRealizer = new y_2();
  private final List views = new ArrayList(), selectionListeners = new ArrayList();
  private LB currentView;
  y.I.A.A_2 hierarchy;

  private MA pendingNode;
  private y_2 pendingEdge;

  /** Creates an empty graph. */
  public fA() {
    // Binds the realizer passed to Ă(MA) or ā(W, W, y_2) before any other listener hears of the new element.
    ā(new y.A.Z() {
      public void ā(y.A.C_2 ev) {
        // Each pending realizer is used for one element only. Elements created without one get a
        // default copy the first time they are asked for.
        if (ev.ā() == 0 && pendingNode != null) {
          fA.this.ā((y.A.W) ev.Ă(), pendingNode);
          pendingNode = null;
        } else if (ev.ā() == 1 && pendingEdge != null) {
          fA.this.ā((y.A.J) ev.Ă(), pendingEdge);
          pendingEdge = null;
        }
      }
    });
  }

  /** The realizer of the node; a node without one gets a copy of the default node realizer. */
  public MA ğ(y.A.W v) {
    MA r = (MA) nodeRealizers.get(v);
    if (r == null) {
      // Any query that reaches ğ, including the selection checks, creates and binds a realizer for
      // a node that had none.
      ā(v, r = defaultNodeRealizer.createCopy());
    }
    return r;
  }

  /** Sets the realizer of the node; a hidden node stays hidden. */
  public void ā(y.A.W v, MA r) {
    MA old = (MA) nodeRealizers.put(v, r);
    if (old != null && old != r) {
      // The old realizer is unbound. The new one is visible only if both were, so replacing a
      // realizer cannot reveal a hidden node.
      old.bind(null, null);
      r.setVisible(r.isVisible() && old.isVisible());
    }
    r.bind(this, v);
  }

  /** The realizer of the edge; an edge without one gets a copy of the default edge realizer. */
  public y_2 ė(y.A.J e) {
    y_2 r = (y_2) edgeRealizers.get(e);
    if (r == null) {
      ā(e, r = defaultEdgeRealizer.createCopy());
    }
    return r;
  }

  /** Sets the realizer of the edge. */
  public void ā(y.A.J e, y_2 r) {
    y_2 old = (y_2) edgeRealizers.put(e, r);
    if (old != null && old != r) {
      old.bind(null, null);
    }
    r.bind(this, e);
  }

  /** Moves the whole graph (nodes and bends) so that the upper left corner of its bounds lies at (x, y). */
  public void ă(double x, double y) {
    java.awt.Rectangle r = Ģ();
    // Example: bounds at (50, 20) moved to (0, 0) give dx = -50 and dy = -20 for every node and
    // bend.
    double dx = x - r.x, dy = y - r.y;
    for (y.A.F c = Ď(); c.ă(); c.Ă()) {
      ğ(c.ĉ()).moveBy(dx, dy);
    }
    for (y.A.Y c = ą(); c.ă(); c.Ă()) {
      y_2 er = ė(c.ċ());
      for (int i = 0; i < er.bendCount(); i++) {
        er.getBend(i).moveBy(dx, dy);
      }
    }
  }

  /** Text of the node's first label. */
  public String Ğ(y.A.W v) {
    return ğ(v).getLabelText();
  }

  /** Sets the text of the node's first label. */
  public void ā(y.A.W v, String text) {
    ğ(v).setLabelText(text);
  }

  /** The default edge realizer; new edges get a copy of it. */
  public y_2 Ŏ() {
    return defaultEdgeRealizer;
  }

  /** Sets the default edge realizer (the style of new edges). */
  public void setDefaultEdgeRealizer(y_2 r) {
    defaultEdgeRealizer = r;
  }

  /** Creates a node with a copy of the default node realizer, centred at (x, y). */
  public y.A.W ā(double x, double y) {
    // A copy, so nodes never share the default realizer.
    MA r = defaultNodeRealizer.createCopy();
    r.setCenter(x, y);
    return Ă(r);
  }

  /** Creates a node that uses the given realizer. */
  public y.A.W Ă(MA r) {
    // This must be set before ć(), so the creation listener can bind r to the new node.
    pendingNode = r;
    return ć();
  }

  /** Creates an edge from s to t that uses the given realizer. */
  public y.A.J ā(y.A.W s, y.A.W t, y_2 r) {
    // Same as for nodes: set before ā(s, t), so the listener binds it to the new edge.
    pendingEdge = r;
    return ā(s, t);
  }

  /** Node layout: the realizer. */
  public y.G.r Ė(y.A.W v) {
    return ğ(v);
  }

  /** Edge layout: the realizer. */
  public y.G.Q_2 Đ(y.A.J e) {
    return ė(e);
  }

  /** The labels of the node. */
  public y.G.k[] ĕ(y.A.W v) {
    MA r = ğ(v);
    y.G.k[] a = new y.G.k[r.labelCount()];
    for (int i = 0; i < a.length; i++) {
      a[i] = r.getLabel(i);
    }
    return a;
  }

  /** The labels of the edge. */
  public y.G.I_2[] Č(y.A.J e) {
    y_2 r = ė(e);
    y.G.I_2[] a = new y.G.I_2[r.labelCount()];
    for (int i = 0; i < a.length; i++) {
      a[i] = r.getLabel(i);
    }
    return a;
  }

  /** The node that owns the label. */
  public y.A.W ā(y.G.k l) {
    // A label that is not a ZB throws ClassCastException.
    return ((ZB) l).getNode();
  }

  /** The edge that owns the label. */
  public y.A.J ā(y.G.I_2 l) {
    return ((RA) l).getEdge();
  }

  /** The copy factory of display graphs. */
  protected y.D.t.E createGraphCopyFactory() {
    return new HA.B_2();
  }

  // ---- selection

  /** Whether the node is selected. */
  public boolean Ġ(y.A.W v) {
    return ğ(v).isSelected();
  }

  /** Whether the edge is selected. */
  public boolean ę(y.A.J e) {
    return ė(e).isSelected();
  }

  /** Whether the bend is selected. */
  public boolean ā(PB b) {
    return b.isSelected();
  }

  /** Whether the label is selected. */
  public boolean ā(X l) {
    return l.isSelected();
  }

  /** Whether the port is selected. */
  public boolean ā(eA p) {
    return p.isSelected();
  }

  /** Selects or unselects the node. */
  public void ā(y.A.W v, boolean s) {
    ğ(v).setSelected(s);
  }

  /** Selects or unselects the edge. */
  public void Ă(y.A.J e, boolean s) {
    ė(e).setSelected(s);
  }

  /** Selects or unselects the bend. */
  public void ā(PB b, boolean s) {
    b.setSelected(s);
  }

  /** Selects or unselects the label. */
  public void ā(X l, boolean s) {
    l.setSelected(s);
  }

  /** Selects or unselects the port. */
  public void ā(eA p, boolean s) {
    p.setSelected(s);
  }

  /** Selects or unselects the nodes of the cursor. */
  public void ā(y.A.F c, boolean s) {
    for (c.ą(); c.ă(); c.Ă()) {
      ā(c.ĉ(), s);
    }
  }

  /** Selects or unselects the edges of the cursor. */
  public void ā(y.A.Y c, boolean s) {
    for (c.ą(); c.ă(); c.Ă()) {
      Ă(c.ċ(), s);
    }
  }

  /** Cursor over the selected nodes. */
  public y.A.F Ŕ() {
    // The selection is read once, into a new list, at call time.
    y.A.V l = new y.A.V();
    for (y.A.F c = Ď(); c.ă(); c.Ă()) {
      if (Ġ(c.ĉ())) {
        l.add(c.ĉ());
      }
    }
    return l.Ɗ();
  }

  /** Cursor over the selected edges. */
  public y.A.Y ō() {
    y.A.A_2 l = new y.A.A_2();
    for (y.A.Y c = ą(); c.ă(); c.Ă()) {
      if (ę(c.ċ())) {
        l.add(c.ċ());
      }
    }
    return l.Ƈ();
  }

  /** Cursor over the selected edges. */
  public y.A.Y ő() {
    return ō();
  }

  /** Cursor over all bends of all edges. */
  public KA Ľ() {
    W l = new W();
    for (y.A.Y c = ą(); c.ă(); c.Ă()) {
      l.addAll(ė(c.ċ()).bendList);
    }
    return l.Ǝ();
  }

  /** Unselects the nodes. */
  public void Ń() {
    for (y.A.F c = Ď(); c.ă(); c.Ă()) {
      ā(c.ĉ(), false);
    }
  }

  /** Unselects the edges and their bends. */
  public void Ŀ() {
    for (y.A.Y c = ą(); c.ă(); c.Ă()) {
      y_2 r = ė(c.ċ());
      r.setSelected(false);
      for (int i = 0; i < r.bendCount(); i++) {
        r.getBend(i).setSelected(false);
      }
    }
  }

  /** Unselects everything: nodes, edges, bends, labels and ports. */
  public void ł() {
    // Nodes, edges and bends are cleared first. Labels and ports are then cleared per realizer.
    Ń();
    Ŀ();
    for (y.A.F c = Ď(); c.ă(); c.Ă()) {
      MA r = ğ(c.ĉ());
      for (int i = 0; i < r.labelCount(); i++) {
        r.getLabel(i).setSelected(false);
      }
      for (int i = 0; i < r.portCount(); i++) {
        r.getPort(i).setSelected(false);
      }
    }
    for (y.A.Y c = ą(); c.ă(); c.Ă()) {
      y_2 r = ė(c.ċ());
      for (int i = 0; i < r.labelCount(); i++) {
        r.getLabel(i).setSelected(false);
      }
    }
  }

  /** Whether nothing is selected: no node, edge, bend, label or port. */
  public boolean Ņ() {
    // Returns at the first selected item found. Nodes come before edges, so all node realizers may
    // be created along the way.
    for (y.A.F c = Ď(); c.ă(); c.Ă()) {
      MA r = ğ(c.ĉ());
      if (r.isSelected()) {
        return false;
      }
      for (int i = 0; i < r.labelCount(); i++) {
        if (r.getLabel(i).isSelected()) {
          return false;
        }
      }
      for (int i = 0; i < r.portCount(); i++) {
        if (r.getPort(i).isSelected()) {
          return false;
        }
      }
    }
    for (y.A.Y c = ą(); c.ă(); c.Ă()) {
      y_2 r = ė(c.ċ());
      if (r.isSelected()) {
        return false;
      }
      for (int i = 0; i < r.bendCount(); i++) {
        if (r.getBend(i).isSelected()) {
          return false;
        }
      }
      for (int i = 0; i < r.labelCount(); i++) {
        if (r.getLabel(i).isSelected()) {
          return false;
        }
      }
    }
    return true;
  }

  /** Adds a selection listener. */
  public void ā(d l) {
    selectionListeners.add(l);
  }

  /** Removes a selection listener. */
  public void Ă(d l) {
    selectionListeners.remove(l);
  }

  private final List hierarchyListeners = new ArrayList();

  /** Adds a listener of hierarchy changes. */
  public void Ă(mB l) {
    hierarchyListeners.add(l);
  }

  /** Removes a listener of hierarchy changes. */
  public void ā(mB l) {
    hierarchyListeners.remove(l);
  }

  /** Tells the hierarchy listeners that the grouping hierarchy changed. */
  public void fireHierarchyChange() {
    r ev = new r(this);
    // Listeners are called on a copy, so a listener can add or remove listeners without disturbing
    // the loop.
    for (Object l : hierarchyListeners.toArray()) {
      ((mB) l).ā(ev);
    }
  }

  /** Tells the selection listeners that the selection state of the object changed. */
  void fireSelection(Object o) {
    // The event object is built only when someone is listening.
    if (!selectionListeners.isEmpty()) {
      EB ev = new EB(this, o);
      for (Object l : selectionListeners.toArray()) {
        ((d) l).ā(ev);
      }
    }
  }

  /** Called by a port whose selection state changed. */
  public void ď(eA p) {
    fireSelection(p);
  }

  /** The interaction state: 0 idle, 1 while an interactive edit (creating or moving elements) is in progress. */
  byte interactionState;

  /** Sets the interaction state: 0 idle, 1 while an interactive edit is in progress. */
  public void ă(byte state) {
    interactionState = state;
  }

  /** Records the realizers of the nodes before a change (for undo support; nothing is recorded here). */
  public void ā(y.A.F c) {
  }

  /** Records the realizers of the edges before a change (for undo support; nothing is recorded here). */
  public void ā(y.A.Y c) {
  }

  private long zCounter;

  /** Moves the node to the end of the paint order of its layer, so that it is painted above the others. */
  void toFront(y.A.W v) {
    // The counter only grows, so the last node brought forward paints last within its depth and
    // layer.
    ğ(v).z = ++zCounter;
  }

  // ---- views

  /** Registers a view of this graph; the first becomes the current view. */
  public void registerView(LB v) {
    // A view is registered only once. Only the first registered view becomes current.
    if (!views.contains(v)) {
      views.add(v);
    }
    if (currentView == null) {
      currentView = v;
    }
  }

  /** Removes a view of this graph. */
  public void ă(LB v) {
    views.remove(v);
    if (currentView == v) {
      // The earliest remaining view becomes current.
      currentView = views.isEmpty() ? null : (LB) views.get(0);
    }
  }

  /** Cursor over the views of this graph. */
  public y.A.I ń() {
    return new y.A.a(views).Ÿ();
  }

  /** The current view, or null. */
  public LB ľ() {
    return currentView;
  }

  /** Records all node and edge realizers before a change (for undo support; nothing is recorded here). */
  public void Ļ() {
    ā(Ď());
    ā(ą());
  }

  /** Fits each canvas view of this graph to the graph's content. */
  public void ŋ() {
    // The copy lets a view unregister while it is being fitted.
    for (Iterator it = new ArrayList(views).iterator(); it.hasNext(); ) {
      Object v = it.next();
      if (v instanceof U) {
        ((U) v).Ŗ();
      }
    }
  }

  /** Updates (repaints) all views. */
  public void œ() {
    for (Iterator it = new ArrayList(views).iterator(); it.hasNext(); ) {
      ((LB) it.next()).Ą();
    }
  }

  /** The hierarchy manager of this graph, or null. */
  public y.I.A.A_2 Ŋ() {
    return hierarchy;
  }

  /** Sets the hierarchy manager (called by the manager itself). */
  public void setHierarchy(y.I.A.A_2 h) {
    hierarchy = h;
  }

  /**
   * Paints the graph: group nodes below their children, then the edges, then the other nodes; within each part
   * by layer and paint order.
   */
  public void paint(java.awt.Graphics2D gfx) {
    List nodes = paintOrder();
    int i = 0;
    // Group nodes sort first in paintOrder, so this paints the leading run of groups and stops at
    // the first non-group. Without a hierarchy, i stays 0 and all edges are painted below all
    // nodes.
    for (; i < nodes.size() && hierarchy != null && hierarchy.Ę(((MA) nodes.get(i)).node); i++) {
      ((MA) nodes.get(i)).paint(gfx);
    }
    for (y.A.Y c = ą(); c.ă(); c.Ă()) {
      ė(c.ċ()).paint(gfx);
    }
    for (; i < nodes.size(); i++) {
      ((MA) nodes.get(i)).paint(gfx);
    }
  }

  /** The realizers of the nodes in paint order: group nodes below their children, then by layer and paint order. */
  List paintOrder() {
    List nodes = new ArrayList();
    for (y.A.F c = Ď(); c.ă(); c.Ă()) {
      nodes.add(ğ(c.ĉ()));
    }
    final Map depth = new HashMap();
    for (Object o : nodes) {
      int dp = 0;
      // dp counts the node's ancestors in the hierarchy.
      for (y.A.W v = ((MA) o).node; hierarchy != null && (v = hierarchy.ā(v)) != null; ) {
        dp++;
      }
      // Groups are shifted by -1000 so they sort before every plain node, and outer groups sort
      // before inner ones. Example: a top-level group gets -1000, a group inside it -999, and a
      // plain node inside that 2.
      depth.put(o, hierarchy != null && hierarchy.Ę(((MA) o).node) ? dp - 1000 : dp);
    }
    java.util.Collections.sort(nodes, (a, b) -> {
      MA r = (MA) a, t = (MA) b;
      int c = Integer.compare((Integer) depth.get(r), (Integer) depth.get(t));
      // Ties in depth are broken by layer, then by z. A larger z means the node was brought to
      // front later.
      return c != 0 ? c : r.layer != t.layer ? r.layer - t.layer : Long.compare(r.z, t.z);
    });
    return nodes;
  }
}
