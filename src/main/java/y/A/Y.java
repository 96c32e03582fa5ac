package y.A;

/** Cursor over edges. */
public interface Y extends I {
  /** The current edge. */
  J ċ();
}
