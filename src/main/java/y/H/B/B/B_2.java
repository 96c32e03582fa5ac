package y.H.B.B;

import org.w3c.dom.Node;

/** Read context: the graph, the element being read, and lookups, properties and deserialization. */
public interface B_2 {
  /** The object registered for the type, or null. */
  Object ā(Class type);

  /** The property of the given key, or null. */
  Object ā(Object key);

  /** Reads an object from the node with the read's deserializers. */
  Object ā(Node node) throws a;

  /** Reads an object of the expected type (or null for any) from the node in the given context. */
  Object ā(B_2 context, Node node, Class type) throws a;

  /** The element (graph, node, edge, port) being read. */
  Object Ă();

  /** The graph being read into. */
  y.A.E ă();

  /** The listeners of the read. */
  ListenerList ā();
}
