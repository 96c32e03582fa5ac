package y.H.B.D;

/** Reads UMLClassNode elements (from other programs) as shape nodes; writes nothing. */
public class m extends V {
  /** Creates the serializer. */
  public m() {
    super("UMLClassNode");
  }

  /** Writes nothing. */
  public boolean ā(y.I.MA r, y.H.B.A.D_2 context) {
    // Never writes, so these realizers are written by other serializers.
    return false;
  }
}
