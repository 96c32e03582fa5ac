package y.H.B.A;

/** Listener of the structure events of a GraphML write. */
public interface O {
  /** Called at the document start. */
  void ā(W event) throws B_2;

  /** Called at the document end. */
  void Ă(W event) throws B_2;

  /** Called at the graphml start. */
  void Ą(W event) throws B_2;

  /** Called at the graphml end. */
  void ą(W event) throws B_2;

  /** Called at the key start. */
  void Ć(W event) throws B_2;

  /** Called at the key end. */
  void Ċ(W event) throws B_2;

  /** Called at the data start. */
  void Č(W event) throws B_2;

  /** Called at the data end. */
  void č(W event) throws B_2;

  /** Called at the graph start. */
  void Ď(W event) throws B_2;

  /** Called at the graph end. */
  void ď(W event) throws B_2;

  /** Called at the node start. */
  void ć(W event) throws B_2;

  /** Called at the node end. */
  void ĉ(W event) throws B_2;

  /** Called at the edge start. */
  void Đ(W event) throws B_2;

  /** Called at the edge end. */
  void ċ(W event) throws B_2;

  /** Called at the port start. */
  void Ĉ(W event) throws B_2;

  /** Called at the port end. */
  void ă(W event) throws B_2;
}
