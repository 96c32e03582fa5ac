package B.A.A.B.P;

/** Action of the structure-mode editor: dissolves the selected groups and folders. */
public interface M {
  /** Dissolves the selected groups. */
  void Ă();
}
