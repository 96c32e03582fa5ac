package y.H.B.B;

import org.w3c.dom.Node;

/** Data handler that reads values with a deserializer, or with the read's deserializers. */
public class M extends S {
  private final O deserializer;
  private boolean whole;

  /** Reads values with the read's deserializers. */
  public M() {
    this(null);
  }

  /** Reads values with the given deserializer. */
  public M(O deserializer) {
    this.deserializer = deserializer;
  }

  /** Sets whether the deserializer gets the data element itself instead of its content. */
  public void ă(boolean whole) {
    this.whole = whole;
  }

  /** Deserializes the data element or its content. */
  protected Object Ă(B_2 context, Node node) throws a {
    // By default only the content is passed. A data element without content gives null, and no
    // deserializer runs.
    Node n = whole ? node : F.ā(node);
    if (n == null) {
      return null;
    }
    // Without its own deserializer, the context reads the node. In Q this goes through the
    // reader's deserializers in order.
    if (deserializer == null) {
      return context.ā(n);
    }
    H ev = new H(this, context, n, null);
    deserializer.ā(ev);
    // This is null both when the deserializer does not know the node and when it set null.
    return ev.Ă();
  }
}
