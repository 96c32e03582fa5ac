package B.A.A.V;

/**
 * The kinds of child changes of a node.
 */
public enum NodeEventType {
  /**
   * Both kinds are fired by the parent after its child collection has already changed.
   */
  NodeAdded, NodeRemoved
}
