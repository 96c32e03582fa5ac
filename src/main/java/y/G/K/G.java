package y.G.K;

/** Edge settings of the series-parallel layouter: minimal lengths. */
public class G {
  /**
   * P.length takes the largest of these three together with the layouter's distances.
   */
  private double length = 20, first = 10, last = 10;

  /** The minimal length of the edge. */
  public double ā() {
    return length;
  }

  /** The minimal length of the first segment. */
  public double Ă() {
    return first;
  }

  /** The minimal length of the last segment. */
  public double ă() {
    return last;
  }
}
