package y.H.B.B;

/** Listener of the structure events of a GraphML read. */
public interface L {
  /** Called at the document start. */
  void Č(C_2 event) throws a;

  /** Called at the document end. */
  void Đ(C_2 event) throws a;

  /** Called at the graphml start. */
  void Ď(C_2 event) throws a;

  /** Called at the graphml end. */
  void ď(C_2 event) throws a;

  /** Called at the key start. */
  void Ĉ(C_2 event) throws a;

  /** Called at the key end. */
  void ĉ(C_2 event) throws a;

  /** Called at the data start. */
  void Ą(C_2 event) throws a;

  /** Called at the data end. */
  void ą(C_2 event) throws a;

  /** Called at the graph start. */
  void ć(C_2 event) throws a;

  /** Called at the graph end. */
  void Ċ(C_2 event) throws a;

  /** Called at the node start. */
  void č(C_2 event) throws a;

  /** Called at the node end. */
  void ā(C_2 event) throws a;

  /** Called at the edge start. */
  void ă(C_2 event) throws a;

  /** Called at the edge end. */
  void Ć(C_2 event) throws a;

  /** Called at the port start. */
  void Ă(C_2 event) throws a;

  /** Called at the port end. */
  void ċ(C_2 event) throws a;
}
