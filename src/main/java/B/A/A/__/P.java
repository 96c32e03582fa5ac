package B.A.A.__;

/**
 * A lookup of one object, found by any of its types.
 */
public class P implements O {
  private final Object value;

  public P(Object value) {
    this.value = value;
  }

  public <T> T ā(Class<T> type) {
    // Matches any supertype or interface of the value; a null value matches nothing.
    return type.isInstance(value) ? type.cast(value) : null;
  }
}
