package B.A.A;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes XML documents that are stored inside other XML files.
 */
public final class Q_2 {
  private Q_2() {
  }

  /** The XML text of the document, or of only the children of its document element; null if it cannot be written. */
  public static String ā(Document document, boolean withDocumentElement) {
    try {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      // No XML declaration, so the text can be placed inside another XML file.
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter text = new StringWriter();
      if (withDocumentElement) {
        transformer.transform(new DOMSource(document), new StreamResult(text));
      } else {
        // Each child is written on its own into the same writer, so the text has no wrapper
        // element; no children give an empty string.
        NodeList children = document.getDocumentElement().getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
          transformer.transform(new DOMSource(children.item(i)), new StreamResult(text));
        }
      }
      return text.toString();
    } catch (TransformerException e) {
      // A failed transform gives null, not an exception.
      return null;
    }
  }

  /** Makes a copy of the element, with its content, the document element of the empty document. */
  public static void ā(Document document, Node element) {
    // importNode copies deeply; DOM allows one document element, so the document must be empty.
    document.appendChild(document.importNode(element, true));
  }
}
