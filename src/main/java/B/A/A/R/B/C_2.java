package B.A.A.R.B;

/**
 * An editor of a document.
 */
public interface C_2<T extends B.A.A.R.G> {
  /** The document. */
  T Ĵ();

  /** The id, unique among the editors of the program. */
  int Ķ();
}
