package B.A.A.B.P;

/** Action of the structure-mode editor: deletes the selected nodes and edges. */
public interface d {
  /** Deletes the selection. */
  void Ă();
}
