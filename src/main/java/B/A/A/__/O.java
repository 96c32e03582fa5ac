package B.A.A.__;

/**
 * A lookup: finds an object by its type.
 */
public interface O {
  /** The object of the given type, or null. */
  <T> T ā(Class<T> type);

  /**
   * A lookup that shows its entries.
   */
  interface A_2 extends O {
    /** The entries, by type. */
    java.util.Map<Class<?>, Object> ċ();
  }
}
