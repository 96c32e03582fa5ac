package B.A.A.G;

/**
 * Access to the value of a property of a selected item.
 */
public interface E {
  /**
   * Reads the value.
   *
   * @param <T> the value type
   */
  interface A_2<T> {
    /** The value of the item. */
    T ā(B.A.A.__.O item);
  }

  /**
   * Writes the value.
   *
   * @param <T> the value type
   */
  interface B_2<T> {
    /** Sets the value of the item. */
    void ā(B.A.A.__.O item, T value);
  }
}
