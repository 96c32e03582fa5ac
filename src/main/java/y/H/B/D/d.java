package y.H.B.D;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Reads the realizers of edges (key type "edgegraphics"); the realizer deserializers give them to the edge. */
public class d implements y.H.B.B.X {
  /** Whether the key holds edge graphics. */
  public boolean Ć(Element key) {
    // getAttribute returns "" for a missing attribute, so keys without a type simply do not match.
    return "edgegraphics".equals(key.getAttribute("yfiles.type"));
  }

  /** Reads the realizer of a data element. */
  public void ā(y.H.B.B.B_2 context, Node node) throws y.H.B.B.a {
    Node c = "data".equals(node.getLocalName()) ? y.H.B.B.F.ā(node) : null;
    // Text or other non-element content is ignored, so the edge keeps its realizer.
    if (c != null && c.getNodeType() == Node.ELEMENT_NODE) {
      // The content is read as a plain edge realizer type; the deserializer may produce a
      // subclass.
      context.ā(context, c, y.I.y_2.class);
    }
  }

  /** Edges without data keep their realizer. */
  public void ā(y.H.B.B.B_2 context) {
  }
}
