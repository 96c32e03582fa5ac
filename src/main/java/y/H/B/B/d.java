package y.H.B.B;

import org.w3c.dom.Element;

/** Data handler that decides itself which keys it reads. */
public interface d extends X {
  /** When its data of the document element is read. */
  J ā();

  /** Whether it reads the data of the key. */
  boolean Č(Element key);
}
