package y.A;

/** Graph listener: told about every structural change of a graph. */
public interface Z {
  /** Handles a graph event. */
  void ā(C_2 event);
}
