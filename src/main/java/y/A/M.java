package y.A;

/** Data provider: reads a value stored for a key (a node, an edge or any object). */
public interface M {
  /** The value for the key. */
  Object Ą(Object key);

  /** The int value for the key. */
  int ā(Object key);

  /** The double value for the key. */
  double ă(Object key);

  /** The boolean value for the key. */
  boolean Ă(Object key);
}
