package y.G.B;

/** Row of a partition grid: its computed position and height, minimum height and insets; ordered by index. */
public class B_2 implements Comparable {
  /**
   * Package-private so the grid can renumber rows when it reorders them; it must match the row's
   * position in the grid's row list.
   */
  int index;
  /**
   * All sizes, insets and positions start at 0.
   */
  private double position, height, minHeight, top, bottom, ratio, originalPosition, originalHeight;
  private boolean marked;

  /**
   * Only the grid creates rows, so indices run from 0 without gaps.
   */
  B_2(int index) {
    this.index = index;
  }

  /** Index of the row in the grid. */
  public int ă() {
    return index;
  }

  /** Computed position (upper border). */
  public double ć() {
    return position;
  }

  /** Sets the computed position. */
  public void Ć(double position) {
    this.position = position;
  }

  /** Computed height. */
  public double Ă() {
    return height;
  }

  /** Sets the computed height. */
  public void Ă(double height) {
    this.height = height;
  }

  /** Minimum height. */
  public double ā() {
    return minHeight;
  }

  /** Sets the minimum height. */
  public void ā(double minHeight) {
    this.minHeight = minHeight;
  }

  /** Top inset. */
  public double Ć() {
    return top;
  }

  /** Sets the top inset. */
  public void Ĉ(double top) {
    this.top = top;
  }

  /** Bottom inset. */
  public double Ċ() {
    return bottom;
  }

  /** Sets the bottom inset. */
  public void ć(double bottom) {
    this.bottom = bottom;
  }

  /** Stretch ratio (0 to 1). */
  public double ĉ() {
    return ratio;
  }

  /** Sets the stretch ratio. */
  public void ă(double ratio) {
    // The range 0 to 1 is not checked here.
    this.ratio = ratio;
  }

  /** Whether the row is marked (carried along when the grid is turned). */
  public boolean ą() {
    return marked;
  }

  /** Sets the mark. */
  public void ā(boolean marked) {
    this.marked = marked;
  }

  /** Original position (before the layout). */
  public double Ĉ() {
    return originalPosition;
  }

  /** Sets the original position. */
  public void ą(double originalPosition) {
    this.originalPosition = originalPosition;
  }

  /** Original height (before the layout). */
  public double Ą() {
    return originalHeight;
  }

  /** Sets the original height. */
  public void Ą(double originalHeight) {
    this.originalHeight = originalHeight;
  }

  /** Orders by index. */
  public int compareTo(Object o) {
    // Only the index is compared, so rows of different grids with the same index compare equal; a
    // non-row argument throws ClassCastException.
    return Integer.compare(index, ((B_2) o).index);
  }
}
