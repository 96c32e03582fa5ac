package y.I;

/** A list of bends. */
public class W extends y.A.a {

  /** Creates an empty list. */
  public W() {
  }

  /** Creates a list of the given bends. */
  public W(java.util.Collection c) {
    super(c);
  }

  /** Creates a list of the bends of the cursor. */
  public W(KA c) {
    super(c);
  }

  /** Cursor over the bends. */
  public KA Ǝ() {
    final y.A.I c = Ÿ();
    return new KA() {
      public boolean ă() { return c.ă(); }
      public void Ă() { c.Ă(); }
      public void ć() { c.ć(); }
      public void ą() { c.ą(); }
      public void ā() { c.ā(); }
      public Object Ą() { return c.Ą(); }
      public int Ć() { return c.Ć(); }
      // The current element is cast to PB, so any element that is not a PB fails with a
      // ClassCastException.
      public PB Č() { return (PB) c.Ą(); }
    };
  }
}
