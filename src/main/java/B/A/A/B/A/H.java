package B.A.A.B.A;

import org.w3c.dom.Document;

/**
 * State of writing or reading a style XML document: the document, the current style and the
 * current conversion.
 */
public class H {
  private final Document document;
  private B_2 style;
  private Mapping conversion;

  /** A context for the document. */
  public H(Document document) {
    this.document = document;
  }

  /** The document. */
  public Document ă() {
    return document;
  }

  /** The current style. */
  public B_2 ā() {
    return style;
  }

  /** Sets the current style. */
  public void ā(B_2 style) {
    // Setting the style leaves the current conversion as it is. Callers set each one themselves.
    this.style = style;
  }

  /** The current conversion. */
  public Mapping Ă() {
    return conversion;
  }

  /** Sets the current conversion. */
  public void ā(Mapping conversion) {
    this.conversion = conversion;
  }
}
