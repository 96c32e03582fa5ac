package B.A.A.B.P;

/** Shows nodes in a structure-mode editor. */
public class U implements B_2 {
  private final B.A.A.B.J.B_2<?> editor;

  /** The handler of the editor. */
  public U(B.A.A.B.J.B_2<?> editor) {
    this.editor = editor;
  }

  /**
   * Delegates to the editor handler; this class keeps no state of its own.
   */
  public void ā(y.A.W node) {
    editor.ā(node);
  }
}
