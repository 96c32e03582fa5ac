package y.G.H;

import y.A.Y;

/** A closed path of darts, such as the boundary of a face. */
public class P {
  private final y.A.A_2 darts;

  /** A path through the given darts, in order. */
  public P(y.A.A_2 darts) {
    // Stored as given, not copied.
    this.darts = darts;
  }

  /** Cursor over the darts of the path. */
  public Y ā() {
    return darts.Ƈ();
  }
}
