package y.I;

/**
 * Port location model that scales with the node: a parameter (x, y) puts the port at the node centre plus x half
 * widths and y half heights, so that (0, 0) is the centre and (1, 1) the lower right corner.
 */
public class C_2 {

  /** The shared model. */
  public static final C_2 MODEL = new C_2();
  /** The default parameter: the node centre. */
  public static final KB ć = new KB(MODEL, 0, 0);

  /** The location of the port for the parameter. */
  public y.J.N ā(eA port, KB p) {
    MA r = port.getRealizer();
    // Without a realizer the parameter is taken as an absolute point.
    return r == null ? new y.J.N(p.x, p.y)
        : new y.J.N(r.getCenterX() + p.x * r.getWidth() / 2, r.getCenterY() + p.y * r.getHeight() / 2);
  }

  /** The parameter that puts a port of the realizer at the point. */
  public KB ā(MA r, y.J.N location) {
    // A zero width or height maps that coordinate to 0, the centre, instead of dividing by zero.
    // Example: centre (50, 50), width 40, point (70, 50) gives x = 20 / 20 = 1.
    double w = r.getWidth() / 2, h = r.getHeight() / 2;
    return new KB(this, w == 0 ? 0 : (location.ā - r.getCenterX()) / w, h == 0 ? 0 : (location.Ą - r.getCenterY()) / h);
  }

  /** Writes and reads the model (PortLocationModel) and its parameters (PortLocationModelParameter x, y) in GraphML. */
  public static class A_2 implements y.H.B.A.S, y.H.B.B.O {
    /** Writes the model or a parameter. */
    public void ā(y.H.B.A.A_2 ev) {
      Object o = ev.ą();
      if (o instanceof C_2) {
        ev.Ă().ă("PortLocationModel", "http://www.yworks.com/xml/graphml").ă();
      } else if (o instanceof KB) {
        ev.Ă().ă("PortLocationModelParameter", "http://www.yworks.com/xml/graphml")
            .Ă("x", String.valueOf(((KB) o).x)).Ă("y", String.valueOf(((KB) o).y)).ă();
      }
      // Reports true only for the two types written above.
      ev.ā(o instanceof C_2 || o instanceof KB);
    }

    /** Reads the model or a parameter. */
    public void ā(y.H.B.B.H ev) {
      org.w3c.dom.Node n = ev.ā();
      if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && "http://www.yworks.com/xml/graphml".equals(n.getNamespaceURI())) {
        if ("PortLocationModel".equals(n.getLocalName())) {
          // The shared MODEL is returned, so every parameter that is read refers to the same
          // instance.
          ev.ā(MODEL);
        } else if ("PortLocationModelParameter".equals(n.getLocalName())) {
          org.w3c.dom.Element e = (org.w3c.dom.Element) n;
          // If an x or y attribute is absent or not a number, parseDouble throws
          // NumberFormatException.
          ev.ā(new KB(MODEL, Double.parseDouble(e.getAttribute("x")), Double.parseDouble(e.getAttribute("y"))));
        }
      }
    }
  }
}
