package y.H.B.D;

import java.awt.Color;

import org.w3c.dom.Node;

/** Writes and reads colours as Color elements ("#RRGGBB" or "#RRGGBBAA"). */
public class b implements y.H.B.A.S, y.H.B.B.O {
  /** Writes a colour. */
  public void ā(y.H.B.A.A_2 ev) {
    // Only Color values are written here; any other value is left for other serializers.
    if (ev.ą() instanceof Color) {
      ev.Ă().ă("Color", u.Y).Ă("value", u.color((Color) ev.ą())).ă();
      // Reports that this serializer wrote the value.
      ev.ā(true);
    }
  }

  /** Reads a colour. */
  public void ā(y.H.B.B.H ev) {
    Node n = ev.ā();
    // The element must be named Color and lie in the u.Y namespace.
    if (n.getNodeType() == Node.ELEMENT_NODE && "Color".equals(n.getLocalName()) && u.Y.equals(n.getNamespaceURI())) {
      // A missing value, "none" or a wrong length gives a null colour.
      ev.ā(u.color(n, "value"));
    }
  }
}
