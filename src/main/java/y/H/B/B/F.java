package y.H.B.B;

import org.w3c.dom.Node;

/** DOM helpers. */
public class F {
  /** The first child element of the node with the local name and namespace, or null. */
  public static Node Ă(Node node, String localName, String ns) {
    for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
      // Matching by local name needs a namespace-aware DOM, since getLocalName is null otherwise.
      // ns must not be null.
      if (c.getNodeType() == Node.ELEMENT_NODE && localName.equals(c.getLocalName()) && ns.equals(c.getNamespaceURI())) {
        return c;
      }
    }
    return null;
  }

  /** The content of the node: its first child element, else its first text that is not blank, else null. */
  public static Node ā(Node node) {
    Node text = null;
    for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
      // An element wins even after text. For example, "<d> x <y/></d>" gives y.
      if (c.getNodeType() == Node.ELEMENT_NODE) {
        return c;
      }
      // CDATA counts as text. Whitespace-only text is skipped, and the first non-blank text is
      // kept.
      if (text == null && (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE)
          && c.getNodeValue().trim().length() > 0) {
        text = c;
      }
    }
    return text;
  }
}
