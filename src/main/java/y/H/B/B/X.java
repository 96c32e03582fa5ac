package y.H.B.B;

import org.w3c.dom.Node;

/** Handler of the data of one key. */
public interface X {
  /** Reads a key definition or a data element of the context's current owner. */
  void ā(B_2 context, Node node) throws a;

  /** Called for an owner that has no data of the key. */
  void ā(B_2 context) throws a;
}
