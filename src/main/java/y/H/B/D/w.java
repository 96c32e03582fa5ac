package y.H.B.D;

/** The structure of a grouped display graph as written: group nodes hold their children as nested graphs. */
public class w implements y.H.B.A.d {
  private final y.I.A.A_2 hierarchy;
  private final y.A.E graph;

  /** Creates the structure of the graph with the hierarchy. */
  public w(y.I.A.A_2 hierarchy, y.A.E graph) {
    this.hierarchy = hierarchy;
    this.graph = graph;
  }

  /** The top graph is the whole graph (no group). */
  public y.A.W ā(y.H.B.A.D_2 context) {
    // Null stands for the top graph, not for a group.
    return null;
  }

  /** The nodes directly in the group (null: the top level nodes). */
  public y.A.V Ą(y.H.B.A.D_2 context, y.A.W group) {
    return new y.A.V(hierarchy.Ĕ(group));
  }

  /** All edges are written in the top graph. */
  public y.A.A_2 ā(y.H.B.A.D_2 context, y.A.E g) {
    // The graph's edges are returned only when context.Ċ() has at most one entry. Otherwise the
    // list is empty, so edges are written once, in the top graph.
    return context.Ċ().size() <= 1 ? new y.A.A_2(graph.ą()) : new y.A.A_2();
  }

  /** The real source of the edge. */
  public y.A.W ā(y.H.B.A.D_2 context, y.A.J edge) {
    return hierarchy.Ă(edge);
  }

  /** The real target of the edge. */
  public y.A.W Ă(y.H.B.A.D_2 context, y.A.J edge) {
    return hierarchy.ā(edge);
  }

  /** Plain nodes have no nested graph. */
  public boolean ă(y.H.B.A.D_2 context, y.A.W node) {
    // True for plain nodes, which therefore get no nested graph.
    return hierarchy.Ĉ(node);
  }

  /** The graph that holds the group's children. */
  public y.A.E ā(y.H.B.A.D_2 context, y.A.W node) {
    // Always the root graph; the children come from the node list for the group.
    return hierarchy.Ė(node);
  }
}
