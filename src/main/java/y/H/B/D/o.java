package y.H.B.D;

/** Reads SVGNode elements (from other programs) as shape nodes; writes nothing. */
public class o extends A_2 {
  /** Creates the serializer. */
  public o() {
    super("SVGNode");
  }
}
