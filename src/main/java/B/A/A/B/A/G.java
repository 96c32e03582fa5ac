package B.A.A.B.A;

import java.io.IOException;

import org.w3c.dom.Node;

/**
 * Writes and reads values of one kind (a value type or a conversion) in style XML files.
 *
 * @param <T> the key type
 */
public interface G<T> {
  /** The name in the XML file. */
  String ā() throws IOException;

  /** The key: the value class or the conversion kind. */
  T Ă();

  /** The XML of the value. */
  Node ā(Object value, H context) throws IOException;

  /** The value read from the XML element. */
  Object ā(Node element, H context) throws IOException;
}
