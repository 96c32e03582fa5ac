package B.A.A.B.P;

/** Navigation of a structure-mode editor: opens folders, shows parent graphs and other graphs. */
public class e implements C_2, J, H {
  private final B.A.A.B.J.B_2<?> editor;

  /** The handler of the editor. */
  public e(B.A.A.B.J.B_2<?> editor) {
    this.editor = editor;
  }

  public void Ą() {
    editor.ă(editor.Ů().Ĥ());
  }

  public void ą() {
    y.A.W anchor = editor.ų().ć(editor.Ŵ());
    // Without an anchor node, ų().ą() is shown; otherwise the graph that contains the anchor is
    // shown.
    ā((y.I.fA) (anchor == null ? editor.ų().ą() : anchor.getGraph()));
  }

  public void ā(y.I.fA graph) {
    editor.Ă(graph);
  }
}
