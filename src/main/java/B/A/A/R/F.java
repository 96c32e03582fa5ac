package B.A.A.R;

import B.A.A.V.W;

/**
 * Makes documents. Each document is a node under "documents" in the configuration tree that
 * carries the document.
 */
public class F {
  private int count;

  /** The document manager. */
  public static F ą() {
    return B.A.A.__.M.ĩ().ā(F.class);
  }

  /** The document of the active editor, or null. */
  public G ā() {
    B.A.A.R.B.C_2<?> editor = K.Ą().Ă();
    return editor == null ? null : editor.Ĵ();
  }

  /** The document of the active editor, or null. */
  public G ă() {
    // Same as ā().
    return ā();
  }

  /** Makes a new, empty document of the given kind and returns its node. */
  public W Ă(C_2 kind) {
    // The counter only grows, so node names are unique within a run: a kind with id x gives x1,
    // x2, and so on.
    W node = new B.A.A.V.T(kind.Ă() + (++count), G.class, kind.ā());
    B.A.A.V.NodeTree.getInstance().addAt(node, "documents");
    return node;
  }
}
