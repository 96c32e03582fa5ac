package y.H.B.D;

/** Reads ImageNode elements (from other programs) as shape nodes; writes nothing. */
public class A_2 extends V {
  /** Creates the serializer. */
  public A_2() {
    super("ImageNode");
  }

  A_2(String name) {
    super(name);
  }

  /** Writes nothing. */
  public boolean ā(y.I.MA r, y.H.B.A.D_2 context) {
    return false;
  }
}
