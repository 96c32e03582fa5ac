package B.A.A.K.A;

import javax.swing.Action;

/**
 * Makes actions for a context.
 */
public interface D_2 {
  /** The action bound to the given context. */
  Action ā(B.A.A.__.O context);
}
