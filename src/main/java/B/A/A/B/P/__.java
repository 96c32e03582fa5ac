package B.A.A.B.P;

/** Action of the structure-mode editor: edits the label of the selected node. */
public abstract class __ {
  /** Whether the label can be edited now. */
  public abstract boolean ā();

  /** Edits the label. */
  public abstract void Ă();
}
