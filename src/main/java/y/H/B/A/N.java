package y.H.B.A;

/** Gives the ids of graphs, nodes, edges and ports in a written document. */
public interface N {
  /** The id of a graph, node or edge; null for no id. */
  String ā(Object item, D_2 context);

  /** The name of a port of the node. */
  String ā(y.H.B.I port, y.A.W node, D_2 context);
}
