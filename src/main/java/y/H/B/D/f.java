package y.H.B.D;

import org.w3c.dom.Node;

/** Reads the user data of node ports (key type "portuserdata"). */
public class f extends T {
  /** The port user data reader. */
  public f() {
    // The key type this reader accepts.
    super("portuserdata");
  }

  /** Sets the port's user data from the data element's content. */
  public void ā(y.H.B.B.B_2 context, Node node) throws y.H.B.B.a {
    Node c = "data".equals(node.getLocalName()) ? y.H.B.B.F.ā(node) : null;
    y.I.eA port = port(context);
    // Without content or without a port, the user data stays unchanged.
    if (c != null && port != null) {
      port.setUserData(context.ā(c));
    }
  }
}
