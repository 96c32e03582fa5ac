package y.H.B.D;

/** Reads UMLClassNode elements (from other programs) as shape nodes; writes nothing. */
public class m extends A_2 {
  /** Creates the serializer. */
  public m() {
    super("UMLClassNode");
  }
}
