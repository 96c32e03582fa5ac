package B.A.A.B.P;

/** Keeps the action states of a structure-mode editor current while its selection changes. */
public class K implements B.A.A.a.P {
  private final B.A.A.B.J.B_2<?> editor;

  /** The listener of the editor. */
  public K(B.A.A.B.J.B_2<?> editor) {
    this.editor = editor;
  }

  public void ā(y.I.EB event) {
    // Same two steps, in the same order, as E.ű().
    editor.Ţ();
    editor.ţ();
  }
}
