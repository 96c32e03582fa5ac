package y.H.B.B;

/** Reader listener that ignores all events; override the ones needed. */
public class R implements A_2 {
  /** Called at the document start. */
  public void Č(C_2 event) throws a {
  }

  /** Called at the document end. */
  public void Đ(C_2 event) throws a {
  }

  /** Called at the graphml start. */
  public void Ď(C_2 event) throws a {
  }

  /** Called at the graphml end. */
  public void ď(C_2 event) throws a {
  }

  /** Called at the key start. */
  public void Ĉ(C_2 event) throws a {
  }

  /** Called at the key end. */
  public void ĉ(C_2 event) throws a {
  }

  /** Called at the data start. */
  public void Ą(C_2 event) throws a {
  }

  /** Called at the data end. */
  public void ą(C_2 event) throws a {
  }

  /** Called at the graph start. */
  public void ć(C_2 event) throws a {
  }

  /** Called at the graph end. */
  public void Ċ(C_2 event) throws a {
  }

  /** Called at the node start. */
  public void č(C_2 event) throws a {
  }

  /** Called at the node end. */
  public void ā(C_2 event) throws a {
  }

  /** Called at the edge start. */
  public void ă(C_2 event) throws a {
  }

  /** Called at the edge end. */
  public void Ć(C_2 event) throws a {
  }

  /** Called at the port start. */
  public void Ă(C_2 event) throws a {
  }

  /** Called at the port end. */
  public void ċ(C_2 event) throws a {
  }
}
