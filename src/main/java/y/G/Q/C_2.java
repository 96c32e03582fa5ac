package y.G.Q;

/** Data provider keys of grouping. */
public interface C_2 {
  /** Node key: whether the node is a group node. */
  Object ā = "y.G.Q.C_2.GROUP";
  /** Node key: id of the node (the node itself when there is none). */
  Object ą = "y.G.Q.C_2.NODE_ID";
  /** Node key: id of the parent group node (null for top-level nodes). */
  Object Ă = "y.G.Q.C_2.PARENT_NODE_ID";
  /** Node key: insets (y.J.R) of a group node around its children. */
  Object ă = "y.G.Q.C_2.GROUP_INSETS";
  /** Node key: minimum size (y.J.J) of a group node. */
  Object Ą = "y.G.Q.C_2.MINIMUM_GROUP_SIZE";
}
