package B.A.A.B.P;

/** Edits the label of the single selected node of a structure-mode editor in a dialog. */
public class Y extends __ {
  private final B.A.A.B.J.B_2<?> editor;

  /** The handler of the editor. */
  public Y(B.A.A.B.J.B_2<?> editor) {
    this.editor = editor;
  }

  public boolean ā() {
    return editor.Ů().Ģ();
  }

  public void Ă() {
    y.A.W v = editor.Ů().Ĥ();
    Object text = javax.swing.JOptionPane.showInputDialog(editor.Ŝ(), null, editor.ū().Ğ(v));
    // A cancelled dialog gives null and leaves the label unchanged; only a confirmed entry is
    // written.
    if (text != null) {
      editor.ū().ā(v, text.toString());
      editor.ū().œ();
    }
  }
}
