package y.H.B.A;

/** Serialization event: an object to write in a write context. */
public class A_2 {
  private final Object source, object;
  private final D_2 context;
  /**
   * Not handled until ā(true) is called.
   */
  private boolean handled;

  /** Creates the event for the object. */
  public A_2(Object source, D_2 context, Object object) {
    this.source = source;
    this.context = context;
    this.object = object;
  }

  /** Creates the event for the object of the given declared type. */
  public A_2(Object source, D_2 context, Object object, Class type) {
    this(source, context, object);
  }

  /** The object to write. */
  public Object ą() {
    return object;
  }

  /** The XML output. */
  public J Ă() {
    // Taken from the context on each call.
    return context.ć();
  }

  /** The write context. */
  public D_2 ā() {
    return context;
  }

  /** Marks the object as written (or not). */
  public void ā(boolean handled) {
    this.handled = handled;
  }

  /** Whether the object has been written. */
  public boolean ă() {
    return handled;
  }
}
