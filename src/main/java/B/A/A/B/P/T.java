package B.A.A.B.P;

/** Action of the structure-mode editor: fits the graph into the view. */
public interface T {
  /** Fits the graph into the view. */
  void Ă();
}
