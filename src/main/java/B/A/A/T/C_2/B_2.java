package B.A.A.T.C_2;

/**
 * Called when a docked group is closed.
 */
public interface B_2 {
  /** The group was closed. */
  void ā();
}
