package B.A.A.B.P;

/** Deletes the selected nodes and edges of a structure-mode editor's graph. */
public class A_2 implements d {
  private final B.A.A.B.J.B_2<?> editor;

  /** The handler of the editor. */
  public A_2(B.A.A.B.J.B_2<?> editor) {
    this.editor = editor;
  }

  public void Ă() {
    y.I.fA graph = editor.ū();
    // The finally pairs Ğ with č even when a removal throws.
    graph.Ğ();
    try {
      // Edges are removed before nodes, so no selected edge is already gone with its end node.
      for (Object e : editor.Ů().edges()) {
        graph.Ĉ((y.A.J) e);
      }
      for (Object v : editor.Ů().nodes()) {
        graph.ă((y.A.W) v);
      }
    } finally {
      graph.č();
    }
    graph.œ();
  }
}
