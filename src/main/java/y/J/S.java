package y.J;

/**
 * Cursor over the points of a path {@link Q}.
 */
public class S {
  private final N[] p;
  private int i;

  S(N[] points) {
    // The array is shared with the path. This class only reads it.
    p = points;
  }

  /** Whether the cursor points at a point. */
  public boolean ă() {
    return i < p.length;
  }

  /** Moves to the next point. */
  public void Ă() {
    i++;
  }

  /** The current point. */
  public N ē() {
    // This throws once ă() is false.
    return p[i];
  }
}
