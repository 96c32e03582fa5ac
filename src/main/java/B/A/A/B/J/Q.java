package B.A.A.B.J;

import java.io.File;

import y.I.fA;

/**
 * The graph document.
 */
public class Q implements G {
  /** The kind of graph documents. */
  public static final B.A.A.R.C_2 Ş = new B.A.A.R.C_2("graph", Q::new);

  /**
   * Graph and attributes are fixed for the document's life.
   */
  private final fA graph = new fA();
  private final B.A.A.C.A_2 attributes = new B.A.A.C.A_2();
  private File file;
  private String name;
  private y.I.A.P tree;

  public fA Ő() {
    return graph;
  }

  public B.A.A.R.C_2 ŀ() {
    return Ş;
  }

  /** The custom attributes (B.A.A.C.A_2) or the document itself if it is of the given type, else null. */
  public <T> T ā(Class<T> type) {
    // Only the exact class A_2 gets the attributes, ahead of the instance test; any other type
    // gets the document if it is an instance, else null.
    return type == B.A.A.C.A_2.class ? type.cast(attributes) : type.isInstance(this) ? type.cast(this) : null;
  }

  /** The hierarchy manager of the graph (made on first use). */
  public y.I.A.A_2 ŗ() {
    // Returns the graph's own manager once it has one; otherwise a new one is built for the graph.
    return graph.Ŋ() != null ? graph.Ŋ() : new y.I.A.A_2(graph);
  }

  /** The tree model of the graph's hierarchy (made on first use). */
  public y.I.A.P ř() {
    // Built once and kept, even if the graph's manager changes later.
    if (tree == null) {
      tree = new y.I.A.P(ŗ());
    }
    return tree;
  }

  /** The file the document was read from or saved to, or null. */
  public File getFile() {
    return file;
  }

  public void setFile(File file) {
    this.file = file;
  }

  /** The name of the document, or null. */
  public String getName() {
    return name;
  }

  /** Sets the name of the document. */
  public void ą(String name) {
    this.name = name;
  }

  /** Repaints the views of the graph after its content was replaced. */
  public void ľ() {
    graph.œ();
  }

  /** Unbinds the document from its file, so that saving asks for one. */
  public void Ľ() {
    // Only the file is dropped; the name and graph stay.
    file = null;
  }
}
