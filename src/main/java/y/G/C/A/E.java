package y.G.C.A;

/** Validator of a routing run: checks the node geometry and keeps self-loops out when the router avoids them. */
class E {
  private final y.G.RA graph;
  private final EdgeRouter router;
  private y.D.__ hider;

  E(y.G.RA graph, EdgeRouter router) {
    this.graph = graph;
    this.router = router;
  }

  /** Rejects nodes with coordinates that are not finite. */
  void ă() {
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      y.J.L box = graph.Č(it.ĉ());
      // The sum is not finite if any of x, y, width or height is NaN or infinite, so one test
      // covers all four.
      if (!Double.isFinite(box.Ŝ() + box.ŝ() + box.ř() + box.Ś())) {
        throw new IllegalArgumentException("Graph contains nodes with coordinates that are not finite.");
      }
    }
  }

  /**
   * Hides the self-loops if the router avoids them, so they keep their paths; only if another
   * edge is to be routed (else the run ends at once and would leave them hidden).
   */
  void ā() {
    if (!router.isAvoidSelfLoops()) {
      return;
    }
    y.A.A_2 loops = new y.A.A_2();
    boolean others = false;
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      if (it.ċ().source() == it.ċ().target()) {
        loops.add(it.ċ());
      } else {
        // Self-loops never count as others, even when routable.
        others |= router.isRoutable(it.ċ(), graph);
      }
    }
    // The hider is kept so that Ă() can show the loops again; without another routable edge
    // nothing is hidden.
    if (others && !loops.isEmpty()) {
      hider = new y.D.__(graph);
      hider.ā(loops.Ƈ());
    }
  }

  /** Shows the hidden self-loops again. */
  void Ă() {
    if (hider != null) {
      // Sets the hider to null afterwards so a second call does nothing.
      hider.Ċ();
      hider = null;
    }
  }
}
