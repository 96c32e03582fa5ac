package B.A.A.B.P;

/** Refreshes a structure-mode editor after an action: action states, structure tree and view. */
public class R implements B.A.A.a.V {
  private final B.A.A.B.J.B_2<?> editor;

  /** The refresher of the editor. */
  public R(B.A.A.B.J.B_2<?> editor) {
    this.editor = editor;
  }

  public void Ć() {
    editor.Ţ();
    editor.ţ();
    editor.ů();
    editor.Ŝ().Ą();
  }
}
