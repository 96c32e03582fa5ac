package y.G.C.A;

/** What the segment compactor works on: the graph and the layout data of its edges. */
class CompactorContext {
  /**
   * Both fields keep the same objects that were passed in.
   */
  private final y.G.RA graph;
  private final LayoutData data;

  CompactorContext(y.G.RA graph, LayoutData data) {
    this.graph = graph;
    this.data = data;
  }

  y.G.RA getGraph() {
    return graph;
  }

  LayoutData getData() {
    return data;
  }
}
