package y.H.B.D;

import org.w3c.dom.Node;

/**
 * Base of the edge realizer serializers: an element in the y namespace with the path (Path with the end offsets
 * and the bends), the line (LineStyle), the arrows (Arrows) and the labels (EdgeLabel).
 */
public abstract class S implements L {
  /**
   * It accepts every edge realizer and writes it as PolyLineEdge, whatever its class.
   */
  private static final L DEFAULT = new y_2() {
    public boolean ā(y.I.y_2 r, y.H.B.A.D_2 context) {
      return true;
    }
  };
  private final String name;

  S(String name) {
    this.name = name;
  }

  /** The serializer used for edge realizers that no other serializer handles: writes them as PolyLineEdge. */
  public static L ą() {
    return DEFAULT;
  }

  /** Whether the element has this serializer's name in the y namespace. */
  public boolean Ă(Node e, y.H.B.B.Q context) {
    return e.getNodeType() == Node.ELEMENT_NODE && name.equals(e.getLocalName()) && u.Y.equals(e.getNamespaceURI());
  }

  /** Creates a plain edge realizer. */
  public y.I.y_2 ā(Node e, y.H.B.B.Q context) {
    return new y.I.y_2();
  }

  /** "y". */
  public String ă() {
    return "y";
  }

  /** The element name. */
  public String ā() {
    return name;
  }

  /** The y namespace. */
  public String Ą() {
    return u.Y;
  }

  /** No attributes. */
  public void ā(y.I.y_2 r, y.H.B.A.J out, y.H.B.A.D_2 context) {
  }

  /** Writes path, line, arrows and labels. */
  public void Ă(y.I.y_2 r, y.H.B.A.J out, y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    y.J.N s = r.getSourcePoint(), t = r.getTargetPoint();
    // Path stays open until the bends are written, so the Point elements become its children.
    out.ă("Path", u.Y).Ă("sx", String.valueOf(s.ā)).Ă("sy", String.valueOf(s.Ą)).Ă("tx", String.valueOf(t.ā))
        .Ă("ty", String.valueOf(t.Ą));
    for (int i = 0; i < r.bendCount(); i++) {
      out.ă("Point", u.Y).Ă("x", String.valueOf(r.getBend(i).getX())).Ă("y", String.valueOf(r.getBend(i).getY())).ă();
    }
    out.ă();
    y.I.uA lt = r.getLineType();
    // A null line type is written as type 0 and width 1.
    out.ă("LineStyle", u.Y).Ă("color", u.color(r.getLineColor())).Ă("type", y.H.A.b.Ă(lt == null ? 0 : lt.Ă()))
        .Ă("width", String.valueOf(lt == null ? 1 : lt.getLineWidth())).ă();
    out.ă("Arrows", u.Y).Ă("source", y.H.A.b.ā(r.getSourceArrow())).Ă("target", y.H.A.b.ā(r.getTargetArrow())).ă();
    for (int i = 0; i < r.labelCount(); i++) {
      context.Ą(r.getLabel(i));
    }
  }

  /** Reads path, line, arrows and labels. */
  public void ā(y.I.y_2 r, Node e, y.H.B.B.Q context) throws y.H.B.B.a {
    Node n = u.child(e, "Path");
    if (n != null) {
      r.setSourcePoint(new y.J.N(u.num(n, "sx", 0), u.num(n, "sy", 0)));
      r.setTargetPoint(new y.J.N(u.num(n, "tx", 0), u.num(n, "ty", 0)));
      // Bends are cleared only when a Path element is present; otherwise the existing bends stay.
      r.clearBends();
      for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
        // Points are matched by local name only, in any namespace.
        if ("Point".equals(c.getLocalName())) {
          r.appendBend(u.num(c, "x", 0), u.num(c, "y", 0));
        }
      }
    }
    n = u.child(e, "LineStyle");
    if (n != null) {
      r.setLineColor(u.color(n, "color"));
      // Width is at least 1, so 0, negative or absent widths become 1.
      r.setLineType(y.I.uA.ā((int) Math.max(1, u.num(n, "width", 1)), y.H.A.H.ć(u.attr(n, "type"))));
    }
    n = u.child(e, "Arrows");
    if (n != null) {
      r.setSourceArrow(y.H.A.H.Ĉ(u.attr(n, "source")));
      r.setTargetArrow(y.H.A.H.Ĉ(u.attr(n, "target")));
    }
    // Existing labels are removed so that only the labels read from the element remain.
    while (r.labelCount() > 0) {
      r.removeLabel(0);
    }
    // Set before the labels are read; a label whose owner is already this realizer is not added a
    // second time.
    context.setProperty(v.Ă, r);
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
      if ("EdgeLabel".equals(c.getLocalName()) && u.Y.equals(c.getNamespaceURI())) {
        Object l = context.ā(context, c, y.I.RA.class);
        if (l instanceof y.I.RA && ((y.I.RA) l).getOwner() != r) {
          r.addLabel((y.I.RA) l);
        }
      }
    }
  }
}
