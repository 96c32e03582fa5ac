package B.A.A.B.P;

/** Action of the structure-mode editor: moves the selected nodes out of their groups. */
public interface c {
  /** Moves the selected nodes out of their groups. */
  void Ă();
}
