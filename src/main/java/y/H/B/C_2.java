package y.H.B;

/** Receives the data acceptor (mapper) that reading filled in for a registered key. */
public class C_2 {
  private Object mapper;

  /** Sets the mapper. */
  public void ā(Object mapper) {
    // Replaces any earlier mapper. Null is taken as is.
    this.mapper = mapper;
  }
}
