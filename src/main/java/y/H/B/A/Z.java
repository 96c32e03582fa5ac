package y.H.B.A;

/** Write handler: registers the keys (data elements) of a write. */
public interface Z {
  /** Registers keys with the write handler context. */
  void ā(a context) throws B_2;
}
