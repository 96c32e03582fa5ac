package B.A.A.B.P;

/** Fits the graph of a structure-mode editor into its view. */
public class V implements T {
  private final B.A.A.B.J.B_2<?> editor;

  /** The handler of the editor. */
  public V(B.A.A.B.J.B_2<?> editor) {
    this.editor = editor;
  }

  /** Whether the graph has nodes to fit. */
  public boolean ā() {
    // Fitting is offered only when the graph has at least one node.
    return editor.ū().Ĝ() > 0;
  }

  public void Ă() {
    editor.Ŝ().Ŗ();
  }
}
