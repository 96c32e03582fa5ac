package y.H.B.A;

/** Write event: the write context at a point of the document structure, . */
public class W {
  private final D_2 context;

  /** Creates the event. */
  public W(Object writer, D_2 context, Object item) {
    // Writer and item are not kept; only the context can be reached from the event.
    this.context = context;
  }

  /** The write context. */
  public D_2 ā() {
    return context;
  }
}
