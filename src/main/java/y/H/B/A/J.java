package y.H.B.A;

/** XML output of a GraphML write. */
public interface J {
  /** Starts the document (XML declaration). */
  J Ă() throws B_2;

  /** Ends the document, closing all open elements. */
  J ą() throws B_2;

  /** Starts an element in the namespace, using the prefix bound to it. */
  J ă(String localName, String ns);

  /** Starts an element in the namespace with the given prefix. */
  J ā(String prefix, String localName, String ns);

  /** Ends the current element. */
  J ă();

  /** Writes an attribute (without namespace) of the current element. */
  J Ă(String name, String value);

  /** Writes an attribute of the current element. */
  J ā(I attribute);

  /** Writes a comment. */
  J Ă(String comment);

  /** Writes text. */
  J ā(String text);

  /** Writes text as a CDATA section. */
  J ă(String text);

  /** Writes a DOM node (element, text, fragment or document) with its content. */
  J ā(org.w3c.dom.Node node);

  /** Declares a namespace prefix on the next element started. */
  J declareNamespace(String prefix, String ns);

  /** Flushes the output. */
  void ā() throws B_2;
}
