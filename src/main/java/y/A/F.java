package y.A;

/** Cursor over nodes. */
public interface F extends I {
  /** The current node. */
  W ĉ();
}
