package y.H.B.D;

/** Shape node realizers (y.I.g) as ShapeNode elements. */
public class V extends P {
  /** Creates the serializer. */
  public V() {
    super("ShapeNode");
  }

  V(String name) {
    super(name);
  }

  /** Creates a shape realizer. */
  public y.I.MA Ă(org.w3c.dom.Node e, y.H.B.B.Q context) {
    return new y.I.g();
  }

  /** Writes shape realizers (not their subclasses). */
  public boolean ā(y.I.MA r, y.H.B.A.D_2 context) {
    // Exact class match: subclasses of y.I.g are not claimed here and need a serializer of their
    // own.
    return r.getClass() == y.I.g.class;
  }
}
