package B.A.A.B.P;

/** Moves the selected nodes of a structure-mode editor out of their groups. */
public class b implements c {
  private final B.A.A.B.J.B_2<?> editor;

  /** The handler of the editor. */
  public b(B.A.A.B.J.B_2<?> editor) {
    this.editor = editor;
  }

  public void Ă() {
    // Works on all selected nodes in one call.
    editor.ų().Ă(editor.Ů().nodes());
    editor.ū().œ();
  }
}
