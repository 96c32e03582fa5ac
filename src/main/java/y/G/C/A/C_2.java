package y.G.C.A;

/** Router context of a run: graph, grouping, router settings, start time and layout context. */
public class C_2 {
  private final y.G.RA graph;
  final y.G.Q.K grouping;
  final EdgeRouter router;
  private long start;
  JA layout;

  C_2(y.G.RA graph, y.G.Q.K grouping, EdgeRouter router) {
    this.graph = graph;
    this.grouping = grouping;
    this.router = router;
  }

  /** The graph. */
  y.G.RA ā() {
    return graph;
  }

  /** Sets the start time of the run. */
  void ă(long start) {
    this.start = start;
  }

  /** Milliseconds left of the router's maximum duration (never negative). */
  long Ą() {
    // Long.MAX_VALUE means no limit and is returned as is, so start + max cannot overflow.
    long max = router.getMaxDuration();
    // Clamped at 0 once the time is used up.
    return max == Long.MAX_VALUE ? max : Math.max(0, start + max - System.currentTimeMillis());
  }

  /** The layout context. */
  JA Ă() {
    return layout;
  }

  /** Whether the node is a group node. */
  boolean isGroup(y.A.W node) {
    return grouping != null && grouping.Ă(node);
  }
}
