package B.A.A.K.A;

import javax.swing.Action;

/**
 * An action of a tree node for a context: the node's action (or action factory) bound to the
 * context, with its texts from the node's bundle.
 */
public class B_2 {
  private final B.A.A.V.W node;
  private final B.A.A.__.O context;

  public B_2(B.A.A.V.W node, B.A.A.__.O context) {
    this.node = node;
    this.context = context;
  }

  /** The action. */
  public Action action() {
    final D_2 factory = node.ā(D_2.class);
    // A factory on the node takes precedence over a plain action; texts are applied to whichever
    // results.
    final Action action = factory != null ? factory.ā(context) : node.ā(Action.class);
    B.A.A.K.P.ā().ā(action, context, B.A.A.L.D_2.ā().ā(node));
    return action;
  }
}
