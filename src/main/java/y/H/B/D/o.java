package y.H.B.D;

/** Reads SVGNode elements (from other programs) as shape nodes; writes nothing. */
public class o extends V {
  /** Creates the serializer. */
  public o() {
    super("SVGNode");
  }

  /** Writes nothing. */
  public boolean ā(y.I.MA r, y.H.B.A.D_2 context) {
    // Never writes, so these realizers are written by other serializers.
    return false;
  }
}
