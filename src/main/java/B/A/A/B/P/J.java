package B.A.A.B.P;

/** Action of the structure-mode editor: shows the parent graph of the graph shown. */
public interface J {
  /** Shows the parent graph. */
  void ą();
}
