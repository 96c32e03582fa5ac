package y.I.A;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hierarchy manager of a display graph: which nodes are group nodes, which group each node belongs to, and which
 * groups are closed (folders). Every node of the graph lies in the graph's root or in one group. A closed group
 * hides its descendants. All nodes stay in the one graph, so there are no edges between graphs (inter-edges).
 */
public class A_2 {

  final y.A.E root;
  final Map parents = new HashMap();
  final Set groups = new HashSet(), folders = new HashSet();
  y.A.b graphFactory;

  /** Creates the hierarchy manager of the graph and registers it there. */
  public A_2(y.A.E root) {
    this.root = root;
    if (root instanceof y.I.fA) {
      ((y.I.fA) root).setHierarchy(this);
    }
  }

  /** The hierarchy manager of the graph, or null. */
  public static A_2 Ą(y.A.E g) {
    return g instanceof y.I.fA ? ((y.I.fA) g).Ŋ() : null;
  }

  /** The root graph. */
  public y.A.E ą() {
    return root;
  }

  /** Detaches this manager from its graph. */
  public void ċ() {
    if (root instanceof y.I.fA && ((y.I.fA) root).Ŋ() == this) {
      ((y.I.fA) root).setHierarchy(null);
    }
  }

  /** The graph factory setting, or null. */
  public y.A.b Ĉ() {
    return graphFactory;
  }

  /** Sets the graph factory setting. */
  public void ā(y.A.b factory) {
    graphFactory = factory;
  }

  /** Whether the graph belongs to this hierarchy. */
  public boolean Ċ(y.A.E g) {
    return g == root;
  }

  /** The node that stands for the graph in its parent graph; null for the root. */
  public y.A.W ć(y.A.E g) {
    return null;
  }

  /** Whether the node is an (open) group node. */
  public boolean Ę(y.A.W v) {
    return groups.contains(v) && !folders.contains(v);
  }

  /** Whether the node is a closed group (folder). */
  public boolean Ă(y.A.W v) {
    return folders.contains(v);
  }

  /** Whether the node is a plain node, neither group nor folder. */
  public boolean Ĉ(y.A.W v) {
    return !groups.contains(v);
  }

  /** The group the node belongs to, or null if it lies in the root. */
  public y.A.W ā(y.A.W v) {
    y.A.W p = (y.A.W) parents.get(v);
    // A missing parent, or a parent in another graph, counts as the root.
    return p == null || p.getGraph() != v.getGraph() ? null : p;
  }

  /** Moves the node into the group (null: into the root). */
  public void ā(y.A.W v, y.A.W group) {
    // Walks up from the target group. Putting a node into itself or into one of its descendants
    // would form a cycle, so it throws.
    for (y.A.W p = group; p != null; p = ā(p)) {
      if (p == v) {
        throw new IllegalArgumentException("A group cannot be put into itself.");
      }
    }
    // Taken before the move, to know whether the node must be shown again afterwards.
    boolean wasHidden = isHidden(v);
    if (group == null) {
      parents.remove(v);
    } else {
      groups.add(group);
      parents.put(v, group);
      // Entering a closed or hidden group hides the node and all its descendants.
      if (isHidden(group) || folders.contains(group)) {
        setVisible(v, false);
        for (Iterator it = descendants(v).iterator(); it.hasNext(); ) {
          setVisible((y.A.W) it.next(), false);
        }
      }
    }
    // Leaving every closed ancestor shows the node again. Each descendant is shown only if no
    // closed group still lies above it.
    if (wasHidden && !isHidden(v)) {
      setVisible(v, true);
      for (Iterator it = descendants(v).iterator(); it.hasNext(); ) {
        y.A.W c = (y.A.W) it.next();
        setVisible(c, !isHidden(c));
      }
    }
    changed();
  }

  /** Moves the nodes into the group. */
  public void Ć(java.util.Collection nodes, y.A.W group) {
    // Copies the collection, because moving nodes may change the source while it is iterated.
    for (Iterator it = new ArrayList(nodes).iterator(); it.hasNext(); ) {
      ā((y.A.W) it.next(), group);
    }
  }

  /** Creates a group node in the graph. */
  public y.A.W Č(y.A.E g) {
    // In a display graph the group node gets a G realizer, so it can be opened and closed.
    y.A.W v = g instanceof y.I.fA ? ((y.I.fA) g).Ă(new G()) : g.ć();
    groups.add(v);
    return v;
  }

  /** Makes the node an open group node. */
  public void ē(y.A.W v) {
    groups.add(v);
    changed();
  }

  /** Makes the plain node a closed group (folder). */
  public void č(y.A.W v) {
    // Closing also makes the node a group.
    ę(v);
  }

  /** Makes the group or folder a plain node; its children move to its parent. */
  public void ď(y.A.W v) {
    // Opens first so the descendants are shown, then moves the children up, then drops the group
    // mark.
    ĉ(v);
    Ă(children(v));
    groups.remove(v);
    changed();
  }

  /** Moves the nodes out of their groups into the groups' parents. */
  public void Ă(java.util.Collection nodes) {
    for (Iterator it = new ArrayList(nodes).iterator(); it.hasNext(); ) {
      y.A.W v = (y.A.W) it.next();
      // Parent of the parent. Top-level nodes get null and stay in the root.
      ā(v, ā(ā(v)));
    }
  }

  /** Moves the nodes of the given graph (all nodes share the root graph) out of their folder into its parent. */
  public void ā(y.A.E g, java.util.Collection nodes) {
    Ă(nodes);
  }

  /** Opens a closed group: its descendants are shown again, and it grows to enclose them. */
  public void ĉ(y.A.W v) {
    // remove is true only for a closed group; otherwise only listeners are told.
    if (folders.remove(v)) {
      groups.add(v);
      setClosed(v, false);
      for (Iterator it = descendants(v).iterator(); it.hasNext(); ) {
        y.A.W c = (y.A.W) it.next();
        // A descendant stays hidden while another closed group lies between it and this one.
        setVisible(c, !isHidden(c));
      }
      // Fits after showing, so the group grows to enclose the shown children.
      fit(v);
    }
    changed();
  }

  /** Closes a group: its descendants are hidden. */
  public void ę(y.A.W v) {
    groups.add(v);
    // add is false when the group is already closed, so hiding is skipped.
    if (folders.add(v)) {
      setClosed(v, true);
      for (Iterator it = descendants(v).iterator(); it.hasNext(); ) {
        setVisible((y.A.W) it.next(), false);
      }
    }
    changed();
  }

  /** The graph that holds the content of the folder: the root graph, which holds every node. */
  public y.A.E Ė(y.A.W v) {
    return root;
  }

  /** Whether the graph is the root graph. */
  public boolean Ă(y.A.E g) {
    return g == root;
  }

  /** The graph to show after the changed graph changed while the shown one showed: the shown one while it belongs to this hierarchy, else the root. */
  public y.A.E ă(y.A.E changed, y.A.E shown) {
    return Ċ(shown) ? shown : root;
  }

  /** Tells the hierarchy listeners of the root graph about a change. */
  void changed() {
    if (root instanceof y.I.fA) {
      ((y.I.fA) root).fireHierarchyChange();
    }
  }

  /** Cursor over the content of the group or folder: all its descendants. */
  public y.A.F content(y.A.W group) {
    return new y.A.V(descendants(group)).Ɗ();
  }

  /** Cursor over the direct children of the group (null: the top level nodes). */
  public y.A.F ă(y.A.W group) {
    return new y.A.V(children(group)).Ɗ();
  }

  /** Iterator over the direct children of the group node (null: the top level nodes). */
  public Iterator Ĕ(Object group) {
    return children((y.A.W) group).iterator();
  }

  /** Whether the edge connects graphs of the hierarchy; never, since all nodes share one graph. */
  public boolean Ć(y.A.J e) {
    // Always false, since no edge leaves the one graph.
    return false;
  }

  /** The real source of the edge. */
  public y.A.W Ă(y.A.J e) {
    return e.source();
  }

  /** The real target of the edge. */
  public y.A.W ā(y.A.J e) {
    return e.target();
  }

  /** Creates an edge between nodes of the hierarchy (all nodes share one graph here). */
  public y.A.J Ă(y.A.W s, y.A.W t) {
    return s.getGraph().ā(s, t);
  }

  /** Gives the edge new real end nodes. */
  public void ā(y.A.J e, y.A.W s, y.A.W t) {
    e.getGraph().Ă(e, s, t);
  }

  /** Data attached to an inter-edge (there are none here, so it is always empty). */
  public InterEdgeData Đ(y.A.J e) {
    // A new empty object on each call; values set on it are not kept.
    return new InterEdgeData();
  }

  /** Data of an inter-edge: values by key. */
  public static class InterEdgeData {
    final Map values = new HashMap();

    /** Removes the value of the key. */
    public void ā(Object key) {
      values.remove(key);
    }

    /** The value of the key, or null. */
    public Object Ă(String key) {
      return values.get(key);
    }

    /** Sets the value of the key. */
    public void ā(String key, Object value) {
      values.put(key, value);
    }
  }

  List children(y.A.W group) {
    List l = new ArrayList();
    // Scans every node of the root graph on each call.
    for (y.A.F c = root.Ď(); c.ă(); c.Ă()) {
      if (ā(c.ĉ()) == group) {
        l.add(c.ĉ());
      }
    }
    return l;
  }

  List descendants(y.A.W group) {
    List l = children(group);
    // The list grows while it is walked, giving breadth-first order. The loop ends only because
    // the move check forbids cycles.
    for (int i = 0; i < l.size(); i++) {
      l.addAll(children((y.A.W) l.get(i)));
    }
    return l;
  }

  /** Whether some ancestor group of the node is closed. */
  boolean isHidden(y.A.W v) {
    for (y.A.W p = ā(v); p != null; p = ā(p)) {
      if (folders.contains(p)) {
        return true;
      }
    }
    return false;
  }

  /** Grows the open group with auto-bounds, then each such ancestor, to enclose its children with its insets. */
  private void fit(y.A.W group) {
    // Each ancestor is grown in turn, so each parent encloses its grown child. The loop stops at
    // the root.
    for (y.A.W p = group; p != null && root instanceof y.I.fA; p = ā(p)) {
      y.I.MA r = ((y.I.fA) root).ğ(p);
      B_2 f = r.getAutoBoundsFeature();
      java.awt.geom.Rectangle2D b = f == null || !f.isAutoBoundsEnabled() ? null : f.getMinimalAutoBounds();
      // A negative width stands for no minimum. The union with the current box means the group
      // only grows, never shrinks.
      if (b != null && b.getWidth() >= 0) {
        b.add(r.getBoundingBox());
        r.setFrame(b);
      }
    }
  }

  private void setVisible(y.A.W v, boolean b) {
    if (root instanceof y.I.fA) {
      ((y.I.fA) root).ğ(v).setVisible(b);
    }
  }

  private void setClosed(y.A.W v, boolean b) {
    // Only G realizers carry the closed flag; other realizers are left alone.
    if (root instanceof y.I.fA && ((y.I.fA) root).ğ(v) instanceof G) {
      ((G) ((y.I.fA) root).ğ(v)).setGroupClosed(b);
    }
  }
}
