package B.A.A.R.B;

/**
 * Told when an editor is closed.
 */
public interface A_2 {
  /** The editor was closed. */
  void ā(C_2<?> editor);
}
