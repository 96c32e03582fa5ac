package B.A.A.P;

/**
 * A dockable made of an object: a lookup of that object to which the dock and its users add
 * objects, such as the group that shows it (B.A.A.P.C.D_2) and the callback told when it closes
 * (B.A.A.T.C_2.B_2).
 */
public class __ extends B.A.A.__.R {
  /**
   * Kept apart so the dock can name the dockable after the class of the value.
   */
  private final Object value;

  public __(Object value) {
    super(B.A.A.__.C_2.ā(value));
    this.value = value;
  }

  /** The object decorated. */
  public Object getValue() {
    return value;
  }

  /** Adds the object under the type. */
  public <T> void Ć(Class<T> type, T object) {
    // Objects added here are what the dock and its users later find with Ć(type), which gives null
    // for a type never added.
    ă(type, object);
  }

  /** The object of the type, or null. */
  public <T> T Ć(Class<T> type) {
    return ā(type);
  }
}
