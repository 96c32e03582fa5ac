package B.A.A.P.C;

/**
 * Called when a dialog is confirmed.
 */
public interface E {
  /** The dialog was confirmed. */
  void ā();
}
