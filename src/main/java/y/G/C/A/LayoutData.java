package y.G.C.A;

/** Layout data of the compactor: the descriptor of each edge (its spacing). */
class LayoutData {
  /** Control value of the compactor loops; 0 in normal runs. */
  static int FLAG;
  private final EdgeRouter router;

  LayoutData(EdgeRouter router) {
    this.router = router;
  }

  /** Descriptor of the edge. */
  g getEdgeDescriptor(y.A.J edge) {
    // Asks the router again on each call; nothing is cached.
    return router.getEdgeDescriptor(edge);
  }
}
