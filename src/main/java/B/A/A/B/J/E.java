package B.A.A.B.J;

import y.I.U;
import y.I.fA;

/**
 * An editor of a graph document: a view of the document's graph with the view modes of the
 * default view mode group of the document's kind (see B.A.A.B.L.ViewModeManager).
 */
public class E<T extends G> implements B.A.A.R.B.C_2<T> {
  private static int count;

  private final T document;
  private final int id = ++count;
  private final U view = new U();
  private B.A.A.B.L.H group;

  /** An editor of the document, with its view modes installed. */
  public E(T document) {
    this.document = document;
    view.Ă(document.Ő());
    B.A.A.B.L.ViewModeManager.getInstance().installDefault(this);
  }

  public T Ĵ() {
    return document;
  }

  public int Ķ() {
    return id;
  }

  /** The view. */
  public U Ŝ() {
    return view;
  }

  /** The graph shown. */
  public fA ū() {
    return view.ă();
  }

  /** The view mode group installed, or null. */
  public B.A.A.B.L.H Ĥ() {
    return group;
  }

  /** Records the view mode group installed. */
  public void ā(B.A.A.B.L.H group) {
    this.group = group;
  }

  /**
   * Adds a listener to be told when the editor closes. Editors stay open while the program runs,
   * so nothing is told.
   */
  public void ā(B.A.A.R.B.A_2 listener) {
  }
}
