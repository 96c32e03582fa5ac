package y.H.B.D;

import org.w3c.dom.Node;

/** Reads NodeLabel elements into node labels. */
public class C_2 implements y.H.B.B.O {
  /** Reads Insets elements into insets (y.J.R). */
  public static class A_2 implements y.H.B.B.O {
    /** Reads insets. */
    public void ā(y.H.B.B.H ev) {
      Node n = ev.ā();
      if (n.getNodeType() == Node.ELEMENT_NODE && "Insets".equals(n.getLocalName()) && u.Y.equals(n.getNamespaceURI())) {
        ev.ā(new y.J.R(u.num(n, "top", 0), u.num(n, "left", 0), u.num(n, "bottom", 0), u.num(n, "right", 0)));
      }
    }
  }

  /** Called for a node label read with a configuration (looked up by this class in the read context). */
  public interface B_2 {
    /** Called after the configuration of the label was set from the element. */
    void ā(y.I.ZB label, Node element, y.H.B.B.B_2 context);
  }

  /** Reads a node label (not yet added to a realizer). */
  public void ā(y.H.B.B.H ev) throws y.H.B.B.a {
    Node n = ev.ā();
    if (n.getNodeType() != Node.ELEMENT_NODE || !"NodeLabel".equals(n.getLocalName()) || !u.Y.equals(n.getNamespaceURI())) {
      return;
    }
    y.I.ZB label = new y.I.ZB();
    u.Ą(n, label, new u.B_2() {
      public boolean ā(y.I.X l, Node e, y.H.B.B.B_2 context) {
        B_2 cb = (B_2) context.ā(B_2.class);
        // Returns whether a callback is registered, whether or not it was called for this label.
        if (cb != null && u.attr(e, "configuration") != null) {
          cb.ā((y.I.ZB) l, e, context);
        }
        return cb != null;
      }
    }, ev.ą());
    String model = u.attr(n, "modelName");
    if ("custom".equals(model)) {
      Node m = u.child(n, "LabelModel"), p = u.child(n, "ModelParameter");
      // The model is read from the first child of LabelModel. If that element is missing or empty,
      // lm is null and the model is left unchanged.
      Object lm = m == null || y.H.B.B.F.ā(m) == null ? null : ev.ą().ā(y.H.B.B.F.ā(m));
      if (lm instanceof y.G.c) {
        // Without ModelParameter, the parameter is taken from lm.ā().
        label.setLabelModel(lm, p == null ? ((y.G.c) lm).ā() : ev.ą().ā(y.H.B.B.F.ā(p)));
      }
    } else if (y.H.A.j.İ.get(model) != null) {
      label.setModel(((Byte) y.H.A.j.İ.get(model)).byteValue());
    }
    Object pos = y.H.A.j.į.get(u.attr(n, "modelPosition"));
    // Unknown or missing positions leave the position unchanged.
    if (pos != null) {
      label.setPosition(((Byte) pos).byteValue());
    }
    label.setDistance(u.num(n, "distance", label.getDistance()));
    ev.ā(label);
  }
}
