package y.F;

import y.A.E;

/** Cycle tests for directed graphs. */
public class P {
  /** True if the graph has a directed cycle (a self-loop counts). */
  public static boolean ĉ(E g) {
    // A self-loop keeps its node's in-degree above zero, so it counts as a cycle.
    return D_2.ă(g, new int[g.Ĝ()]) < g.Ĝ();
  }

  /** True if the graph has no directed cycle. */
  public static boolean Ć(E g) {
    return !ĉ(g);
  }
}
