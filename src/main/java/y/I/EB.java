package y.I;

/** Selection event of a display graph: its source is the graph, its subject the element whose state changed. */
public class EB extends java.util.EventObject {

  private final Object subject;

  /** Creates an event of the graph about the subject. */
  public EB(fA graph, Object subject) {
    super(graph);
    this.subject = subject;
  }

  /** The graph. */
  public fA ă() {
    // The cast holds because the constructor only accepts a display graph as source.
    return (fA) getSource();
  }

  /** The element whose selection state changed. */
  public Object Ą() {
    return subject;
  }

  /** Whether the subject is a node. */
  public boolean ą() {
    // For a null subject both this test and ā() are false.
    return subject instanceof y.A.W;
  }

  /** Whether the subject is an edge. */
  public boolean ā() {
    return subject instanceof y.A.J;
  }
}
