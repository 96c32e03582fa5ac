package y.D;

/**
 * Data-provider adapter. Every read gives the default of its type (null, 0, 0.0, false); subclasses
 * override the reads they serve.
 */
public abstract class D_2 implements y.A.M {
  /** Value for the key as an object; null here. */
  public Object Ą(Object o) {
    return null;
  }

  /** Value for the key as an int; 0 here. */
  public int ā(Object o) {
    // A read type that a subclass does not override keeps returning these defaults and never
    // throws.
    return 0;
  }

  /** Value for the key as a double; 0 here. */
  public double ă(Object o) {
    return 0;
  }

  /** Value for the key as a boolean; false here. */
  public boolean Ă(Object o) {
    return false;
  }
}
