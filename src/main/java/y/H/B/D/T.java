package y.H.B.D;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Reads node ports (key type "portgraphics"): creates the port with its configuration. */
public class T implements y.H.B.B.X {
  /** Called for a port read with a configuration of its own (looked up by this class in the read context). */
  public interface A_2 {
    /** Called before the configuration is set, so that unknown configurations can be provided. */
    void ā(y.I.eA port, Node element, y.H.B.B.B_2 context);
  }

  private final String type;

  /** The port graphics reader. */
  public T() {
    this("portgraphics");
  }

  T(String type) {
    this.type = type;
  }

  /** Whether the key holds data of this reader. */
  public boolean ą(Element key) {
    // Only keys whose yfiles.type attribute equals this reader's type match; keys without that
    // attribute never match.
    return type.equals(key.getAttribute("yfiles.type"));
  }

  /** The port being read. */
  static y.I.eA port(y.H.B.B.B_2 context) {
    y.H.B.B.N p = (y.H.B.B.N) context.ā(y.H.B.B.N.class);
    return p == null ? null : (y.I.eA) p.get(y.H.B.B.__.PORT);
  }

  /** Creates the port from the data element's GenericPort element. */
  public void ā(y.H.B.B.B_2 context, Node node) throws y.H.B.B.a {
    // Only data elements are considered; any other node yields no port.
    Node c = "data".equals(node.getLocalName()) ? y.H.B.B.F.ā(node) : null;
    y.H.B.B.N p = (y.H.B.B.N) context.ā(y.H.B.B.N.class);
    // Without creation properties in the context there is nowhere to put the port, so none is
    // created.
    if (c != null && c.getNodeType() == Node.ELEMENT_NODE && p != null) {
      y.I.eA port = new y.I.eA();
      String cfg = u.attr(c, "configuration");
      // A configuration equal to the new port's current one is not set again and the callback is
      // not called.
      if (cfg != null && !cfg.equals(port.getConfiguration())) {
        A_2 cb = (A_2) context.ā(A_2.class);
        // The callback runs before setConfiguration, so it can provide a configuration that is not
        // known yet.
        if (cb != null) {
          cb.ā(port, c, context);
        }
        try {
          port.setConfiguration(cfg);
        } catch (IllegalArgumentException ex) {
          // A rejected configuration name becomes a read error that keeps the original message and
          // cause.
          throw new y.H.B.B.a(ex.getMessage(), ex);
        }
      }
      p.put(y.H.B.B.__.PORT, port);
    }
  }

  /** Nothing for ports without data. */
  public void ā(y.H.B.B.B_2 context) {
  }
}
