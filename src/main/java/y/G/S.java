package y.G;

/** Label layout factory of a layout graph: adds labels to nodes and edges. */
public interface S {
  /** Adds the label to the node. */
  void ā(y.A.W node, k label);

  /** Adds the label to the edge. */
  void ā(y.A.J edge, I_2 label);
}
