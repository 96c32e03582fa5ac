package B.A.A.B.P;

/** Dissolves the selected groups and folders of a structure-mode editor's graph. */
public class G implements M {
  private final B.A.A.B.J.B_2<?> editor;

  /** The handler of the editor. */
  public G(B.A.A.B.J.B_2<?> editor) {
    this.editor = editor;
  }

  public void Ă() {
    for (Object v : editor.Ů().nodes()) {
      // Each selected node is checked on its own; nodes for which Ĉ is true are left as they are.
      if (!editor.ų().Ĉ((y.A.W) v)) {
        editor.ų().ď((y.A.W) v);
      }
    }
    editor.ū().œ();
  }
}
