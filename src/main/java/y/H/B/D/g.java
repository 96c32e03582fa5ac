package y.H.B.D;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Reads the layout data of edges written by {@link M} into the graph's maps of the y.G.M_2 keys. */
public class g implements y.H.B.B.X {
  /** Whether the key holds edge layout data. */
  public boolean ā(Element key) {
    return "edgelayoutdata".equals(key.getAttribute("yfiles.type"));
  }

  /** Stores the data element's values for the edge. */
  public void ā(y.H.B.B.B_2 context, Node node) {
    Node c = "data".equals(node.getLocalName()) ? u.child(node, "EdgeLayoutData") : null;
    // The c != null check stops the loop at once when there is no EdgeLayoutData element. Index i
    // pairs M.NAMES[i] with M.KEYS[i].
    for (int i = 0; c != null && i < M.KEYS.length; i++) {
      String v = u.attr(c, M.NAMES[i]);
      y.A.M m = context.ă().Ă(M.KEYS[i]);
      // Skips missing attributes and keys whose map cannot take values.
      if (v != null && m instanceof y.A.G) {
        // For the first two keys a trailing "!" marks a strong value, e.g. "3!" gives byte 3,
        // strong. Other keys keep the raw text. A non-number, or "!" alone, throws
        // NumberFormatException.
        boolean strong = v.endsWith("!");
        ((y.A.G) m).ā(context.Ă(), i < 2 ? y.G.j.ă(Byte.parseByte(strong ? v.substring(0, v.length() - 1) : v), strong) : (Object) v);
      }
    }
  }

  /** Nothing for edges without data. */
  public void ā(y.H.B.B.B_2 context) {
  }
}
