package y.H.B.D;

import org.w3c.dom.Node;

/** Reads and writes node realizers of one kind as an element in GraphML. */
public interface K {
  /** Whether the element is a realizer of this kind. */
  boolean ā(Node element, y.H.B.B.Q context);

  /** Creates the realizer for the element. */
  y.I.MA Ă(Node element, y.H.B.B.Q context) throws y.H.B.B.a;

  /** Reads the element into the realizer. */
  void ā(y.I.MA realizer, Node element, y.H.B.B.Q context) throws y.H.B.B.a;

  /** Whether the realizer is written by this serializer. */
  boolean ā(y.I.MA realizer, y.H.B.A.D_2 context);

  /** The namespace prefix of the element. */
  String ă();

  /** The local name of the element. */
  String ā();

  /** The namespace URI of the element. */
  String Ą();

  /** Writes the attributes of the element. */
  void ā(y.I.MA realizer, y.H.B.A.J out, y.H.B.A.D_2 context) throws y.H.B.A.B_2;

  /** Writes the content of the element. */
  void Ă(y.I.MA realizer, y.H.B.A.J out, y.H.B.A.D_2 context) throws y.H.B.A.B_2;
}
