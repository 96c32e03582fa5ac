package y.H.B.D;

/** Reads BezierEdge elements (from other programs) as plain edges; writes nothing. */
public class U extends q {
  /** Creates the serializer. */
  public U() {
    // Everything besides the element name comes from q.
    super("BezierEdge");
  }
}
