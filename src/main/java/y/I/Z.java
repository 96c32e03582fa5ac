package y.I;

import java.util.HashSet;
import java.util.Set;

/** Selection helpers for display graphs. */
public final class Z {
  private Z() {
  }

  /** Selects the node. */
  public static void Ă(fA g, y.A.W v) {
    g.ā(v, true);
  }

  /** Unselects the node. */
  public static void ā(fA g, y.A.W v) {
    g.ā(v, false);
  }

  /** Whether the item (node, edge, bend, label or port) is selected. */
  public static boolean ā(fA g, Object o) {
    return o instanceof y.A.W ? g.Ġ((y.A.W) o) : o instanceof y.A.J ? g.ę((y.A.J) o)
        : o instanceof PB ? g.ā((PB) o) : o instanceof X ? g.ā((X) o) : o instanceof eA && g.ā((eA) o);
  }

  /** Whether nothing is selected. */
  public static boolean ą(fA g) {
    return g.Ņ();
  }

  /**
   * Collects what moves with the items the predicates accept: those nodes with everything inside them (for
   * group nodes), into nodes; the groups around the moving nodes that do not move themselves, into groups;
   * the accepted bends and the bends of edges between moving nodes, into bends (may be null). Nodes and bends
   * already in the lists are not added again.
   */
  public static void ć(fA g, y.D.H nodeOk, y.D.H bendOk, y.A.V nodes, y.A.V groups, W bends) {
    y.I.A.A_2 h = g.Ŋ();
    // Nodes already in the list count as moving, so they are not added again and their groups and
    // edges are treated like those of new nodes.
    Set moving = new HashSet(nodes);
    for (y.A.F c = g.Ď(); c.ă(); c.Ă()) {
      if (nodeOk.ā(c.ĉ())) {
        // Only nodes the predicate accepts start a subtree. Their descendants are taken whether
        // accepted or not.
        addTree(h, c.ĉ(), moving, nodes);
      }
    }
    Set around = new HashSet(groups);
    for (Object o : moving) {
      // Walks up from each moving node and stops at the first ancestor that moves itself, since
      // that ancestor already carries the rest. Without a hierarchy manager the loop does not run.
      for (y.A.W p = h == null ? null : h.ā((y.A.W) o); p != null && !moving.contains(p); p = h.ā(p)) {
        if (around.add(p)) {
          groups.add(p);
        }
      }
    }
    if (bends == null) {
      return;
    }
    Set have = new HashSet(bends);
    for (y.A.Y c = g.ą(); c.ă(); c.Ă()) {
      y.A.J e = c.ċ();
      // An edge with both ends moving takes all its bends along, whatever bendOk says.
      boolean inner = moving.contains(e.source()) && moving.contains(e.target());
      for (KA b = g.ė(e).bends(); b.ă(); b.Ă()) {
        if ((inner || bendOk.ā(b.Č())) && have.add(b.Č())) {
          bends.add(b.Č());
        }
      }
    }
  }

  private static void addTree(y.I.A.A_2 h, y.A.W v, Set moving, y.A.V nodes) {
    // The recursion goes on even when the node was already present, so children that were not yet
    // in the list are still collected.
    if (moving.add(v)) {
      nodes.add(v);
    }
    if (h != null && h.Ę(v)) {
      for (y.A.F c = h.ă(v); c.ă(); c.Ă()) {
        addTree(h, c.ĉ(), moving, nodes);
      }
    }
  }

  /** Listener for graph changes and selection changes of display graphs alike. */
  public abstract static class D_2 implements y.A.Z, d {
    /** Called with the graph after any change of its structure or selection. */
    public abstract void ă(fA graph);

    public void ā(y.A.C_2 event) {
      if (event.ă() instanceof fA) {
        ă((fA) event.ă());
      }
    }

    public void ā(EB event) {
      ă(event.ă());
    }
  }
}
