package y.H.B.D;

/** Plain edge realizers (y.I.y_2) as PolyLineEdge elements. */
public class y_2 extends S {
  /** Creates the serializer. */
  public y_2() {
    super("PolyLineEdge");
  }

  y_2(String name) {
    super(name);
  }

  /** Writes plain edge realizers (not their subclasses). */
  public boolean ā(y.I.y_2 r, y.H.B.A.D_2 context) {
    // The exact class check leaves subclasses such as $A to their own serializers.
    return r.getClass() == y.I.y_2.class;
  }
}
