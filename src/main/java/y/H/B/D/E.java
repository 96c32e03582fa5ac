package y.H.B.D;

/** Writes the user data of node ports as data (key type "portuserdata"). */
public class E extends n {
  /** The port user data key. */
  public E() {
    super("portuserdata");
  }

  /** Skips ports without user data. */
  public boolean ā(y.H.B.A.D_2 context) {
    // Nothing is written when the base class skips or the port's user data is null.
    return super.ā(context) || ((y.I.eA) context.Ĉ()).getUserData() == null;
  }

  /** Writes the user data with the write's serializers. */
  public void ă(y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    context.Ą(((y.I.eA) context.Ĉ()).getUserData());
  }
}
