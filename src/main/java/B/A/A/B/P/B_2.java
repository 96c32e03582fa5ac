package B.A.A.B.P;

/** Shows a node of the hierarchy in the structure-mode editor. */
public interface B_2 {
  /** Shows the graph of the node, centred on the node. */
  void ā(y.A.W node);
}
