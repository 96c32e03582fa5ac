package B.A.A.K.B;

import javax.swing.Action;

/**
 * An action of a tree node together with the bundle of its texts: makes the action bound to a
 * context and named from the bundle.
 */
public class A_2 implements B.A.A.K.A.D_2 {
  private final B.A.A.K.A.F action;
  private final B.A.A.I_2 bundle;

  public A_2(B.A.A.K.A.F action, B.A.A.I_2 bundle) {
    this.action = action;
    this.bundle = bundle;
  }

  /** The action bound to the context, with its texts from the bundle. */
  public Action ā(B.A.A.__.O context) {
    // Binding copies the action, so each context gets its own texts and enabled state.
    final Action bound = action.ā(context);
    B.A.A.K.P.ā().ā(bound, context, bundle);
    return bound;
  }
}
