package y.H;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import y.I.fA;

/** The GraphML format: reads and writes display graphs with their view data. */
public class Q extends G {
  private y.H.B.D.GraphMLHandler handler;

  /** The GraphML handler that does the reading and writing (created on first use). */
  public y.H.B.D.GraphMLHandler Ŋ() {
    // Created once per format object; this check is not synchronized.
    if (handler == null) {
      handler = ŋ();
    }
    return handler;
  }

  /** Creates the GraphML handler. */
  protected y.H.B.D.GraphMLHandler ŋ() {
    // Subclasses override this to supply another handler; it is called at most once per instance.
    return new y.H.B.D.GraphMLHandler();
  }

  /** "GraphML Format". */
  public String ā() {
    return "GraphML Format";
  }

  /** "graphml". */
  public String ă() {
    return "graphml";
  }

  /** Writes the graph as GraphML. */
  public void ā(fA graph, OutputStream out) throws IOException {
    Ŋ().write(graph, out);
  }

  /** Reads GraphML into the graph (replacing its content). */
  public void ā(fA graph, InputStream in) throws IOException {
    Ŋ().read(graph, in);
  }
}
