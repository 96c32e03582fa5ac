package y.A;

/** Cell of a doubly linked list {@link a}: holds one element and links to its neighbours. */
public class P {
  Object v;
  P prev, next;
  /**
   * Set when the cell is linked into a list and set to null when it is removed.
   */
  a owner;

  P(Object v) {
    this.v = v;
  }

  /** The element. */
  public Object ā() {
    return v;
  }

  /** Replaces the element. */
  public void ā(Object value) {
    v = value;
  }

  /** Next cell, or null at the end. */
  public P ă() {
    return next;
  }

  /** Previous cell, or null at the start. */
  public P Ă() {
    return prev;
  }
}
