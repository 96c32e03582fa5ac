package B.A.A.B.P;

/** Action of the structure-mode editor: opens the selected folder. */
public interface C_2 {
  /** Opens the selected folder. */
  void Ą();
}
