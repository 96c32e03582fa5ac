package y.H.B.A;

/** Writer listener that ignores all events; override the ones needed. */
public class c implements __ {
  /** Called at the document start. */
  public void ā(W event) throws B_2 {
  }

  /** Called at the document end. */
  public void Ă(W event) throws B_2 {
  }

  /** Called at the graphml start. */
  public void Ą(W event) throws B_2 {
  }

  /** Called at the graphml end. */
  public void ą(W event) throws B_2 {
  }

  /** Called at the key start. */
  public void Ć(W event) throws B_2 {
  }

  /** Called at the key end. */
  public void Ċ(W event) throws B_2 {
  }

  /** Called at the data start. */
  public void Č(W event) throws B_2 {
  }

  /** Called at the data end. */
  public void č(W event) throws B_2 {
  }

  /** Called at the graph start. */
  public void Ď(W event) throws B_2 {
  }

  /** Called at the graph end. */
  public void ď(W event) throws B_2 {
  }

  /** Called at the node start. */
  public void ć(W event) throws B_2 {
  }

  /** Called at the node end. */
  public void ĉ(W event) throws B_2 {
  }

  /** Called at the edge start. */
  public void Đ(W event) throws B_2 {
  }

  /** Called at the edge end. */
  public void ċ(W event) throws B_2 {
  }

  /** Called at the port start. */
  public void Ĉ(W event) throws B_2 {
  }

  /** Called at the port end. */
  public void ă(W event) throws B_2 {
  }
}
