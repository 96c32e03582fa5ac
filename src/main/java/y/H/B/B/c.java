package y.H.B.B;

/** Creates plain nodes and edges in the graph; nodes of nested graphs go into the same graph. */
public class c implements b {
  /** Creates a node. */
  public y.A.W ā(B_2 context, y.A.W group) {
    // The group is ignored. Nested nodes are created flat in the graph from the context.
    return context.ă().ć();
  }

  /** Creates an edge. */
  public y.A.J ā(B_2 context, y.A.W source, y.A.W target) {
    return context.ă().ā(source, target);
  }
}
