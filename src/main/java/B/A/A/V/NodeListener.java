package B.A.A.V;

/**
 * Listens to the child changes of a node.
 */
public interface NodeListener {
  /**
   * Called on the thread that changed the children, once for each child added or removed.
   */
  void onEvent(W.Event event);
}
