package y.A;

/** Data acceptor: stores a value for a key. */
public interface G {
  /** Stores a value. */
  void ā(Object key, Object value);

  /** Stores an int value. */
  void ā(Object key, int value);

  /** Stores a double value. */
  void ā(Object key, double value);

  /** Stores a boolean value. */
  void ā(Object key, boolean value);
}
