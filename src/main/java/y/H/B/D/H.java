package y.H.B.D;

import java.awt.Font;

import org.w3c.dom.Node;

/** Serializers of fonts and line types. */
public class H {
  /**
   * Matches only element nodes with this local name in the y namespace; text, comments and
   * elements of other namespaces never match.
   */
  static boolean is(Node n, String name) {
    return n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getLocalName()) && u.Y.equals(n.getNamespaceURI());
  }

  /** Writes and reads fonts as Font elements (family, style, size). */
  public static class A_2 implements y.H.B.A.S, y.H.B.B.O {
    /** Writes a font. */
    public void ā(y.H.B.A.A_2 ev) {
      if (ev.ą() instanceof Font) {
        Font f = (Font) ev.ą();
        ev.Ă().ă("Font", u.Y).Ă("family", f.getFamily()).Ă("style", String.valueOf(f.getStyle()))
            .Ă("size", String.valueOf(f.getSize())).ă();
        ev.ā(true);
      }
    }

    /** Reads a font. */
    public void ā(y.H.B.B.H ev) {
      Node n = ev.ā();
      if (is(n, "Font")) {
        // Style falls back to 0 and size to 12; the casts drop any fraction, e.g. size "10.5"
        // gives 10.
        ev.ā(new Font(u.attr(n, "family"), (int) u.num(n, "style", 0), (int) u.num(n, "size", 12)));
      }
    }
  }

  /** Writes and reads line types (y.I.uA) as LineType elements (type name, width). */
  public static class B_2 implements y.H.B.A.S, y.H.B.B.O {
    /** Writes a line type. */
    public void ā(y.H.B.A.A_2 ev) {
      if (ev.ą() instanceof y.I.uA) {
        y.I.uA t = (y.I.uA) ev.ą();
        ev.Ă().ă("LineType", u.Y).Ă("type", y.H.A.b.Ă(t.Ă())).Ă("width", String.valueOf(t.getLineWidth())).ă();
        ev.ā(true);
      }
    }

    /** Reads a line type. */
    public void ā(y.H.B.B.H ev) {
      Node n = ev.ā();
      if (is(n, "LineType")) {
        // Width falls back to 1 when absent, and the cast drops any fraction.
        ev.ā(y.I.uA.ā((int) u.num(n, "width", 1), y.H.A.H.ć(u.attr(n, "type"))));
      }
    }
  }
}
