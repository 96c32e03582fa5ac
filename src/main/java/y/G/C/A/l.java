package y.G.C.A;

/**
 * Edge labeling stage for runs that could not route every edge: labels the edges in scope
 * (all, or those the edge key selects) at their cheapest candidate positions.
 */
class l extends y.G.DA {
  /**
   * Defaults: bend cost 30, crossing factor 0.3, scope 0 (all edges).
   */
  private double bendCost = 30;
  private double crossingFactor = 0.3;
  private java.util.List cells;
  private Object edgeKey = y.G.l.Ă;
  private Object nodeKey = y.G.l.ă;
  private byte scope;

  l(y.G.l core) {
    super(core);
  }

  /** Sets the cost of a bend. */
  void œ(double bendCost) {
    this.bendCost = bendCost;
  }

  /** Sets the factor of a crossing between a label and an edge. */
  void ő(double factor) {
    crossingFactor = factor;
  }

  /** Sets the cells of the partition (node cells are costly for labels). */
  void Œ(java.util.List cells) {
    this.cells = cells;
  }

  /** Sets the key of the edges in scope. */
  void ė(Object key) {
    edgeKey = key;
  }

  /** Sets the key of the nodes whose edges are in scope. */
  void Ę(Object key) {
    nodeKey = key;
  }

  /** Sets the scope: 0 all edges, else the selected ones. */
  void ę(byte scope) {
    this.scope = scope;
  }

  public boolean ā(y.G.RA graph) {
    return true;
  }

  public void Ă(y.G.RA graph) {
    // The core layouter η() runs first, if there is one.
    if (η() != null) {
      η().Ă(graph);
    }
    // A key without data selects nothing.
    y.A.M edges = graph.Ă(edgeKey), nodes = graph.Ă(nodeKey);
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      y.A.J e = it.ċ();
      // An edge is in scope when scope is 0, when the edge key marks it, or when the node key
      // marks either end.
      if (scope == 0 || edges != null && edges.Ă(e)
          || nodes != null && (nodes.Ă(e.source()) || nodes.Ă(e.target()))) {
        z.place(graph, e, cells, bendCost, crossingFactor, null);
      }
    }
  }
}
