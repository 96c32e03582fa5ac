package y.H.B.D;

import org.w3c.dom.Node;

/** Reads the location of node ports (key type "portgeometry"): the offset from the node centre. */
public class h extends T {
  /** The port geometry reader. */
  public h() {
    super("portgeometry");
  }

  /** Places the port at the offset of the Geometry element. */
  public void ā(y.H.B.B.B_2 context, Node node) {
    Node c = "data".equals(node.getLocalName()) ? y.H.B.B.F.ā(node) : null;
    y.I.eA port = port(context);
    Object owner = context.Ă();
    // Needs a node owner in a display graph to find the node centre.
    if (c != null && port != null && owner instanceof y.A.W && context.ă() instanceof y.I.fA) {
      y.I.MA r = ((y.I.fA) context.ă()).ğ((y.A.W) owner);
      // The offset is added to the node centre. With centre (50, 40) and x = 5, y = -10, the point
      // is (55, 30). Missing attributes count as 0, which is the centre itself.
      port.setModelParameter(y.I.C_2.MODEL.ā(r, new y.J.N(r.getCenterX() + u.num(c, "x", 0), r.getCenterY() + u.num(c, "y", 0))));
    }
  }
}
