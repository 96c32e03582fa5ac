package y.G.N;

import java.util.IdentityHashMap;
import java.util.Map;

import y.G.DA;
import y.G.RA;

/**
 * Tree reduction stage: hides the edges outside a spanning forest while the core lays out the
 * tree, then routes those edges (marked under the selection key) with the router.
 */
public class O extends DA {
  private y.G.l router;
  private Object key = "y.G.N.O.NON_TREE_EDGES";

  /** Sets the router of the non-tree edges (null: straight lines). */
  public void Č(y.G.l router) {
    this.router = router;
  }

  /** Sets the key under which the non-tree edges are marked while the router runs. */
  public void Ħ(Object key) {
    this.key = key;
  }

  /** A router that makes the marked edges straight lines. */
  public y.G.l ӑ() {
    return new y.G.l() {
      public boolean ā(RA graph) {
        return true;
      }

      public void Ă(RA graph) {
        y.A.M marked = graph.Ă(key);
        for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
          if (marked != null && marked.Ă(it.ċ())) {
            y.G.LayoutUtils.clearEdgePath(graph, it.ċ());
          }
        }
      }
    };
  }

  public boolean ā(RA graph) {
    return true;
  }

  public void Ă(RA graph) {
    // Keyed by identity, so containsKey matches only these exact edge objects.
    final Map tree = new IdentityHashMap();
    for (y.A.Y it = y.F.H.ā(graph).Ƈ(); it.ă(); it.Ă()) {
      tree.put(it.ċ(), it.ċ());
    }
    y.A.A_2 others = new y.A.A_2();
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      if (!tree.containsKey(it.ċ())) {
        others.add(it.ċ());
      }
    }
    // The core sees only the forest edges while they are hidden.
    for (y.A.Y it = others.Ƈ(); it.ă(); it.Ă()) {
      graph.ĉ(it.ċ());
    }
    try {
      ň(graph);
    } finally {
      for (y.A.Y it = others.Ƈ(); it.ă(); it.Ă()) {
        graph.ā(it.ċ());
      }
    }
    if (others.isEmpty()) {
      return;
    }
    // Any map already under the key is put back after routing, so the caller's marking survives.
    y.A.M old = graph.Ă(key);
    graph.ā(key, new y.D.D_2() {
      public boolean Ă(Object edge) {
        // Only edges that are not in the forest are marked; other objects are not marked.
        return edge instanceof y.A.J && !tree.containsKey(edge);
      }
    });
    try {
      (router != null ? router : ӑ()).Ă(graph);
    } finally {
      graph.ą(key);
      if (old != null) {
        graph.ā(key, old);
      }
    }
  }
}
