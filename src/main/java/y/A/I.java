package y.A;

/** Cursor over a sequence of objects; it can move both ways. */
public interface I {
  /** True while the cursor points at an element. */
  boolean ă();

  /** Moves to the next element. */
  void Ă();

  /** Moves to the previous element. */
  void ć();

  /** Moves to the first element. */
  void ą();

  /** Moves to the last element. */
  void ā();

  /** The current element. */
  Object Ą();

  /** Number of elements in the sequence. */
  int Ć();
}
