package y.H.B.B;

import org.w3c.dom.Node;

/** Deserialization event: an XML node to turn into an object. */
public class H {
  private final B_2 context;
  private final Node node;
  private final Class type;
  private Object result;
  private boolean done;

  /** Creates the event for the node; the type is the expected result type, or null. */
  public H(Object source, B_2 context, Node node, Class type) {
    this.context = context;
    this.node = node;
    this.type = type;
  }

  /** The node to read. */
  public Node ā() {
    return node;
  }

  /** The read context. */
  public B_2 ą() {
    return context;
  }

  /** The expected result type, or null. */
  public Class Ą() {
    return type;
  }

  /** Sets the result; the node counts as read. */
  public void ā(Object result) {
    this.result = result;
    // Any result, null included, marks the event as done, and the reader then asks no further
    // deserializer. A deserializer that does not know the node must leave this uncalled.
    done = true;
  }

  /** Whether a result has been set. */
  public boolean ă() {
    return done;
  }

  /** The result. */
  public Object Ă() {
    return result;
  }
}
