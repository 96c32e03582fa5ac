package y.H.B.D;

/** Reads ArcEdge elements (from other programs) as plain edges; writes nothing. */
public class q extends y_2 {
  /** Creates the serializer. */
  public q() {
    super("ArcEdge");
  }

  /**
   * For subclasses that read other element names as plain edges.
   */
  q(String name) {
    super(name);
  }

  /** Writes nothing. */
  public boolean ā(y.I.y_2 r, y.H.B.A.D_2 context) {
    // Never writes.
    return false;
  }
}
