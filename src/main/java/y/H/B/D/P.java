package y.H.B.D;

import org.w3c.dom.Node;

/**
 * Base of the node realizer serializers: an element in the y namespace with the bounds (Geometry), the fill
 * (Fill), the border (BorderStyle), the labels (NodeLabel) and, for shape realizers, the shape (Shape).
 */
public abstract class P implements K {
  /**
   * The index is the shape type; the writer masks with 7, so the table needs exactly eight
   * entries.
   */
  static final String[] SHAPES = {"rectangle", "roundrectangle", "ellipse", "triangle", "parallelogram", "hexagon",
      "diamond", "octagon"};
  /**
   * It accepts every realizer and writes it as ShapeNode, whatever its class.
   */
  private static final K DEFAULT = new V() {
    public boolean ā(y.I.MA r, y.H.B.A.D_2 context) {
      return true;
    }
  };
  private final String name;

  P(String name) {
    this.name = name;
  }

  /** The serializer used for node realizers that no other serializer handles: writes them as ShapeNode. */
  public static K ą() {
    return DEFAULT;
  }

  /** Whether the element has this serializer's name in the y namespace. */
  public boolean ā(Node e, y.H.B.B.Q context) {
    return e.getNodeType() == Node.ELEMENT_NODE && name.equals(e.getLocalName()) && u.Y.equals(e.getNamespaceURI());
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

  /** Writes visible="false" for hidden realizers. */
  public void ā(y.I.MA r, y.H.B.A.J out, y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    // Only hidden realizers get the attribute; on reading, a missing attribute leaves the realizer
    // visible.
    if (!r.isVisible()) {
      out.Ă("visible", "false");
    }
  }

  /** Writes bounds, fill, border, labels and shape. */
  public void Ă(y.I.MA r, y.H.B.A.J out, y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    out.ă("Geometry", u.Y).Ă("x", String.valueOf(r.getX())).Ă("y", String.valueOf(r.getY()))
        .Ă("width", String.valueOf(r.getWidth())).Ă("height", String.valueOf(r.getHeight())).ă();
    out.ă("Fill", u.Y).Ă("color", u.color(r.getFillColor())).Ă("color2", u.color(r.getFillColor2()))
        .Ă("transparent", String.valueOf(r.isTransparent())).ă();
    y.I.uA t = r.getLineType();
    // A null line type is written as type 0 and width 1.
    out.ă("BorderStyle", u.Y).Ă("color", u.color(r.getLineColor())).Ă("type", y.H.A.b.Ă(t == null ? 0 : t.Ă()))
        .Ă("width", String.valueOf(t == null ? 1 : t.getLineWidth())).ă();
    // Each label is handed to the context rather than written here.
    for (int i = 0; i < r.labelCount(); i++) {
      context.Ą(r.getLabel(i));
    }
    if (r instanceof y.I.g) {
      // The mask keeps the index in 0..7, so shape types out of range wrap instead of throwing,
      // e.g. 9 writes "roundrectangle".
      out.ă("Shape", u.Y).Ă("type", SHAPES[((y.I.g) r).getShapeType() & 7]).ă();
    }
  }

  /** Reads visibility, bounds, fill, border, labels and shape. */
  public void ā(y.I.MA r, Node e, y.H.B.B.Q context) throws y.H.B.B.a {
    // Visibility can only be cleared here: a realizer already hidden stays hidden even without
    // visible="false".
    r.setVisible(r.isVisible() && !"false".equals(u.attr(e, "visible")));
    Node n = u.child(e, "Geometry");
    if (n != null) {
      // Missing x or y become 0; missing width or height keep the realizer's current size.
      r.setFrame(u.num(n, "x", 0), u.num(n, "y", 0), u.num(n, "width", r.getWidth()), u.num(n, "height", r.getHeight()));
    }
    n = u.child(e, "Fill");
    if (n != null) {
      // A missing color attribute or hasColor="false" clears the fill color.
      r.setFillColor(u.attr(n, "color") == null || "false".equals(u.attr(n, "hasColor")) ? null : u.color(n, "color"));
      r.setFillColor2(u.color(n, "color2"));
      r.setTransparent("true".equals(u.attr(n, "transparent")));
    }
    n = u.child(e, "BorderStyle");
    if (n != null) {
      r.setLineColor("false".equals(u.attr(n, "hasColor")) ? null : u.color(n, "color"));
      // Width is at least 1, so 0, negative or absent widths become 1.
      r.setLineType(y.I.uA.ā((int) Math.max(1, u.num(n, "width", 1)), y.H.A.H.ć(u.attr(n, "type"))));
    }
    // Existing labels are removed first, so that only the labels read from the element remain.
    while (r.labelCount() > 0) {
      r.removeLabel(0);
    }
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
      if ("NodeLabel".equals(c.getLocalName()) && u.Y.equals(c.getNamespaceURI())) {
        // Results that are not labels are dropped.
        Object l = context.ā(context, c, y.I.ZB.class);
        if (l instanceof y.I.ZB) {
          r.addLabel((y.I.ZB) l);
        }
      }
    }
    n = u.child(e, "Shape");
    if (n != null && r instanceof y.I.g) {
      // Matching ignores case; an unknown type name leaves the shape type unchanged.
      for (byte i = 0; i < SHAPES.length; i++) {
        if (SHAPES[i].equalsIgnoreCase(u.attr(n, "type"))) {
          ((y.I.g) r).setShapeType(i);
        }
      }
    }
  }
}
