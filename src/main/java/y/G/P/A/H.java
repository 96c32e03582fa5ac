package y.G.P.A;

/** Settings of the crossing reduction (the order of the nodes in their layers). */
public class H {
  /**
   * Both are off by default, which means mean positions and no swaps.
   */
  private boolean median, transpose;

  /** Sets whether nodes move to the median instead of the mean position of their neighbours. */
  public void Ą(boolean median) {
    this.median = median;
  }

  /** Whether the median is used. */
  public boolean Ą() {
    return median;
  }

  /** Sets whether neighbouring nodes are swapped wherever that removes crossings. */
  public void ĉ(boolean transpose) {
    this.transpose = transpose;
  }

  /** Whether neighbouring nodes are swapped. */
  public boolean ĉ() {
    return transpose;
  }
}
