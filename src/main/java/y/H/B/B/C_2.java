package y.H.B.B;

import org.w3c.dom.Element;

/** Reader event: the read context at an element of the document structure. */
public class C_2 {
  /**
   * Both fields are final; the event only carries what it was created with.
   */
  private final B_2 context;
  private final Element element;

  /** Creates the event. */
  public C_2(B_2 context, Element element) {
    this.context = context;
    this.element = element;
  }

  /** The read context. */
  public B_2 Ă() {
    return context;
  }

  /** The element. */
  public Element ā() {
    return element;
  }
}
