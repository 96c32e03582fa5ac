package y.G;

/** Data provider keys of port constraints (j) and port groups of edge ends. */
public interface M_2 {
  /** Edge key: port constraint (j) of the source end. */
  Object ᅓ = "y.G.M_2.SOURCE_PORT_CONSTRAINT";
  /** Edge key: port constraint (j) of the target end. */
  Object ᅔ = "y.G.M_2.TARGET_PORT_CONSTRAINT";
  /** Edge key: id of the group of edges that share their source port. */
  Object ᅑ = "y.G.M_2.SOURCE_GROUP_ID";
  /** Edge key: id of the group of edges that share their target port. */
  Object ᅒ = "y.G.M_2.TARGET_GROUP_ID";
}
