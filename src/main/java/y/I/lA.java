package y.I;

import java.util.ArrayList;
import java.util.Collection;

/** Label model for labels of node ports: the parameter is the port; the label is centred above it. */
public class lA implements y.G.c {

  /** The labels of the port's realizer that are placed at the port. */
  public static Collection ā(eA port) {
    Collection l = new ArrayList();
    MA r = port.getRealizer();
    // A port without a realizer yields an empty collection. Labels count only when bound to this
    // very port object.
    for (int i = 0; r != null && i < r.labelCount(); i++) {
      ZB z = r.getLabel(i);
      if (z.labelModel instanceof lA && z.modelParameter == port) {
        l.add(z);
      }
    }
    return l;
  }

  /** No default port. */
  public Object ā() {
    return null;
  }

  /** The box above the port (or above the node centre without a port). */
  public y.J.M ā(y.J.J size, y.G.r node, Object param) {
    y.J.N c = param instanceof eA ? ((eA) param).getLocation()
        : new y.J.N(node.getX() + node.getWidth() / 2, node.getY() + node.getHeight() / 2);
    return new y.J.M(c.ā - size.ş / 2, c.Ą - 4, size.ş, size.Ş, 0, -1);
  }

  /** The port whose box lies nearest to the given one. */
  public Object ā(y.J.M box, y.G.r node) {
    if (!(node instanceof MA)) {
      return null;
    }
    eA best = null;
    double bd = Double.MAX_VALUE;
    for (int i = 0; i < ((MA) node).portCount(); i++) {
      eA p = ((MA) node).getPort(i);
      y.J.N c = p.getLocation();
      // Uses the same 4-unit lift as the box computation. Ties keep the first port found, and a
      // node without ports gives null.
      double d = Math.hypot(c.ā - box.Ţ() - box.ť() / 2, c.Ą - 4 - box.ŧ());
      if (d < bd) {
        bd = d;
        best = p;
      }
    }
    return best;
  }

  /** Candidate boxes: one per port. */
  public y.A.a ā(y.G.k label, y.G.r node) {
    y.A.a l = new y.A.a();
    // Nodes that are not MA get no candidates.
    for (int i = 0; node instanceof MA && i < ((MA) node).portCount(); i++) {
      l.add(ā(label.getOrientedBox().Ŧ(), node, ((MA) node).getPort(i)));
    }
    return l;
  }

  /** Writes and reads the model as a PortLabelModel element in GraphML (its port parameters are not written). */
  public static class B_2 implements y.H.B.A.S, y.H.B.B.O {
    /** Writes the model. */
    public void ā(y.H.B.A.A_2 ev) {
      if (ev.ą() instanceof lA) {
        ev.Ă().ă("PortLabelModel", "http://www.yworks.com/xml/graphml").ă();
        ev.ā(true);
      }
    }

    /** Reads the model. */
    public void ā(y.H.B.B.H ev) {
      org.w3c.dom.Node n = ev.ā();
      // Only an element with exactly this local name and namespace matches. A node from a
      // namespace-unaware parse has a null local name and is skipped.
      if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && "PortLabelModel".equals(n.getLocalName())
          && "http://www.yworks.com/xml/graphml".equals(n.getNamespaceURI())) {
        ev.ā(new lA());
      }
    }
  }
}
