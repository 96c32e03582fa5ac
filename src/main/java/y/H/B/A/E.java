package y.H.B.A;

/** Position of a data element among the content of its owner. */
public enum E {
  /** Before the owner's nested content (graph, nodes, ports). */
  ā,
  /** After the owner's nested content. */
  Ć
}
