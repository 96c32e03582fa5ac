package y.F;

import y.A.A_2;
import y.A.E;
import y.A.J;
import y.A.M;

/** Minimum spanning trees (Kruskal), edge directions ignored. */
public class H {
  /** Edges of a spanning forest: the earliest edges of the edge sequence that close no cycle. */
  public static A_2 ā(E g) {
    return ā(g, null);
  }

  /** Edges of a minimum spanning forest for the costs (null: all equal), in increasing cost order. */
  public static A_2 ā(E g, final M cost) {
    J[] es = new A_2(g.ą()).ƃ();
    if (cost != null) {
      // The sort is stable, so equal costs keep edge sequence order; without costs the sequence
      // alone decides.
      java.util.Arrays.sort(es, (x, y) -> Double.compare(cost.ă(x), cost.ă(y)));
    }
    int[] up = new int[g.Ĝ()];
    for (int i = 0; i < up.length; i++) {
      up[i] = i;
    }
    A_2 r = new A_2();
    for (J e : es) {
      int a = root(up, e.source().index()), b = root(up, e.target().index());
      if (a != b) {
        // Linking the two roots merges the sets; an edge whose ends share a root would close a
        // cycle.
        up[a] = b;
        r.add(e);
      }
    }
    return r;
  }

  /** Representative of the set of i in the union-find forest up (with path halving). */
  static int root(int[] up, int i) {
    while (up[i] != i) {
      // Each step jumps to the grandparent; with up = {1, 2, 2}, root(0) sets up[0] = 2.
      i = up[i] = up[up[i]];
    }
    return i;
  }
}
