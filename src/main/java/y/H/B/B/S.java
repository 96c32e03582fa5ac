package y.H.B.B;

import org.w3c.dom.Node;

/**
 * Data handler for values of one type: parses the key's default and each data element and passes the values to a
 * data acceptor. Owners without data get the default, if there is one.
 */
public abstract class S implements X {
  private y.A.G acceptor;
  private Object defaultValue;
  private boolean hasDefault;

  /** The data acceptor. */
  public y.A.G Ĉ() {
    return acceptor;
  }

  /** Sets the data acceptor. */
  public void ā(y.A.G acceptor) {
    this.acceptor = acceptor;
  }

  /** Sets the default value. */
  public void ā(Object value) {
    defaultValue = value;
  }

  /** Sets whether there is a default value. */
  public void Ă(boolean hasDefault) {
    this.hasDefault = hasDefault;
  }

  /** Whether there is a default value. */
  public boolean Ą() {
    return hasDefault;
  }

  /** The default value. */
  public Object ą() {
    return defaultValue;
  }

  /** Parses a value from the node. */
  protected abstract Object Ă(B_2 context, Node node) throws a;

  /** Stores the value of the owner. */
  protected void ā(B_2 context, Object owner, Object value) throws a {
    acceptor.ā(owner, value);
  }

  /** Reads the default of a key element, or the value of a data element. */
  public void ā(B_2 context, Node node) throws a {
    // A key element only sets the default. A key without a default element leaves the earlier
    // default and flag as they were.
    if ("key".equals(node.getLocalName())) {
      Node def = F.Ă(node, "default", "http://graphml.graphdrawing.org/xmlns");
      if (def != null) {
        defaultValue = Ă(context, def);
        hasDefault = true;
      }
    } else if (acceptor != null) {
      // Without an acceptor the data element is not even parsed.
      ā(context, context.Ă(), Ă(context, node));
    }
  }

  /** Gives the owner the default value, if there is one. */
  public void ā(B_2 context) throws a {
    // A default of null is still given when the flag is set.
    if (hasDefault && acceptor != null) {
      ā(context, context.Ă(), defaultValue);
    }
  }
}
