package y.H.B.B;

/** Creates the graph elements of a read. */
public interface b {
  /** Creates a node inside the group node (null: at the top level); creation properties are in the context. */
  y.A.W ā(B_2 context, y.A.W group) throws a;

  /** Creates an edge. */
  y.A.J ā(B_2 context, y.A.W source, y.A.W target) throws a;
}
