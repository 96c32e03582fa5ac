package B.A.A.Y.B;

import java.awt.event.ActionEvent;

/** Action of the local views' popup: copies the local view's excerpt into a new document. */
public class CopyToNewDocument extends B.A.A.K.A.F {
  public CopyToNewDocument() {
    super("CopyToNewDocument");
  }

  protected void Ĝ() {
    // Enabled only when the context holds both a local view and a graph.
    setEnabled(ě().ā(F.class) != null && ě().ā(y.I.fA.class) != null);
  }

  public void ā(ActionEvent e) {
    B.A.A.V.W document = B.A.A.R.F.ą().Ă(B.A.A.B.J.Q.Ş);
    // The copy goes into the new document's graph; the document is shown only after it is filled.
    ě().ā(F.class).copyTo(((B.A.A.B.J.G) document.ā(B.A.A.R.G.class)).Ő());
    B.A.A.R.K.Ą().ā(document);
  }
}
