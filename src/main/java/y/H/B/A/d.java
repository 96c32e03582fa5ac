package y.H.B.A;

/** Structure of a grouped graph as it is written: which nodes and edges each (nested) graph holds. */
public interface d {
  /** The group node whose content is the top graph of the context (null: the whole graph). */
  y.A.W ā(D_2 context);

  /** The nodes directly inside the group node (null: the top level nodes). */
  y.A.V Ą(D_2 context, y.A.W group);

  /** The edges written in the given graph. */
  y.A.A_2 ā(D_2 context, y.A.E graph);

  /** The node written as the source of the edge. */
  y.A.W ā(D_2 context, y.A.J edge);

  /** The node written as the target of the edge. */
  y.A.W Ă(D_2 context, y.A.J edge);

  /** Whether the node has no nested graph. */
  boolean ă(D_2 context, y.A.W node);

  /** The nested graph of the group node. */
  y.A.E ā(D_2 context, y.A.W node);
}
