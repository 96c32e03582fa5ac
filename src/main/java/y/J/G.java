package y.J;

/**
 * Cursor over the segments of a path {@link Q}.
 */
public class G {
  private final Q q;
  private int i;

  G(Q path) {
    q = path;
  }

  /** Whether the cursor points at a segment. */
  public boolean ă() {
    return i < Ć();
  }

  /** Moves to the next segment. */
  public void Ă() {
    i++;
  }

  /** The current segment. */
  public H Ē() {
    return q.ā(i);
  }

  /** Number of segments. */
  public int Ć() {
    // A path of n points has n - 1 segments. The max keeps an empty path at 0 rather than -1.
    return Math.max(0, q.Ċ() - 1);
  }
}
