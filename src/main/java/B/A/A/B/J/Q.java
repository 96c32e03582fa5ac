package B.A.A.B.J;

import java.io.File;

import y.I.fA;

/**
 * The graph document.
 */
public class Q implements G {
  /** The kind of graph documents. */
  public static final B.A.A.R.C_2 Ş = new B.A.A.R.C_2("graph", Q::new);

  private final fA graph = new fA();
  private final B.A.A.C.A_2 attributes = new B.A.A.C.A_2();
  private File file;

  public fA Ő() {
    return graph;
  }

  public B.A.A.R.C_2 ŀ() {
    return Ş;
  }

  /** The custom attributes (B.A.A.C.A_2) or the document itself if it is of the given type, else null. */
  public <T> T ā(Class<T> type) {
    return type == B.A.A.C.A_2.class ? type.cast(attributes) : type.isInstance(this) ? type.cast(this) : null;
  }

  /** The file the document was read from or saved to, or null. */
  public File getFile() {
    return file;
  }

  public void setFile(File file) {
    this.file = file;
  }
}
