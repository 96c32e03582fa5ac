package y.H.B.D;

import org.w3c.dom.Node;

/** The document's resources while reading: read on first request by id. */
public interface W {
  /** The object of the id, read with the deserializer (null: the read's deserializers); null if unknown. */
  Object ā(String id, y.H.B.B.O deserializer, Class type, y.H.B.B.B_2 context) throws y.H.B.B.a;

  /** Registers the resource element of the id. */
  void ā(String id, Node node);
}
