package y.H.B.D;

/** Reads TableNode elements (from other programs) as shape nodes; writes nothing. */
public class p extends A_2 {
  /** Creates the serializer. */
  public p() {
    super("TableNode");
  }
}
