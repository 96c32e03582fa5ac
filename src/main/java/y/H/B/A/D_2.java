package y.H.B.A;

import java.util.List;

/** Write context: the output, the graph, the element being written, and lookups and properties. */
public interface D_2 {
  /** The object registered for the type, or null. */
  Object ā(Class type);

  /** The property of the given name, or null. */
  Object ă(String name);

  /** The XML output. */
  J ć();

  /** The graph being written. */
  y.A.E ĉ();

  /** The element (graph, node, edge, port) being written. */
  Object Ĉ();

  /** The elements being written, innermost first. */
  List Ċ();

  /** Writes the object through the registered serializers. */
  void Ą(Object object) throws B_2;
}
