package y.G.B;

/** Column of a partition grid: its computed position and width, minimum width and insets; ordered by index. */
public class C_2 implements Comparable {
  /**
   * Package-private so the grid can renumber columns when it reorders them; it must match the
   * column's position in the grid's column list.
   */
  int index;
  /**
   * All sizes, insets and positions start at 0.
   */
  private double position, width, minWidth, left, right, ratio, originalPosition, originalWidth;
  private boolean marked;

  /**
   * Only the grid creates columns, so indices run from 0 without gaps.
   */
  C_2(int index) {
    this.index = index;
  }

  /** Index of the column in the grid. */
  public int ā() {
    return index;
  }

  /** Computed position (left border). */
  public double ă() {
    return position;
  }

  /** Sets the computed position. */
  public void ć(double position) {
    this.position = position;
  }

  /** Computed width. */
  public double Ĉ() {
    return width;
  }

  /** Sets the computed width. */
  public void Ĉ(double width) {
    this.width = width;
  }

  /** Minimum width. */
  public double Ċ() {
    return minWidth;
  }

  /** Sets the minimum width. */
  public void Ą(double minWidth) {
    this.minWidth = minWidth;
  }

  /** Left inset. */
  public double ĉ() {
    return left;
  }

  /** Sets the left inset. */
  public void ā(double left) {
    this.left = left;
  }

  /** Right inset. */
  public double Ć() {
    return right;
  }

  /** Sets the right inset. */
  public void ą(double right) {
    this.right = right;
  }

  /** Stretch ratio (0 to 1). */
  public double ć() {
    return ratio;
  }

  /** Sets the stretch ratio. */
  public void ă(double ratio) {
    // The range 0 to 1 is not checked here.
    this.ratio = ratio;
  }

  /** Whether the column is marked (carried along when the grid is turned). */
  public boolean Ă() {
    return marked;
  }

  /** Sets the mark. */
  public void ā(boolean marked) {
    this.marked = marked;
  }

  /** Original position (before the layout). */
  public double Ą() {
    return originalPosition;
  }

  /** Sets the original position. */
  public void Ć(double originalPosition) {
    this.originalPosition = originalPosition;
  }

  /** Original width (before the layout). */
  public double ą() {
    return originalWidth;
  }

  /** Sets the original width. */
  public void Ă(double originalWidth) {
    this.originalWidth = originalWidth;
  }

  /** Orders by index. */
  public int compareTo(Object o) {
    // Only the index is compared, so columns of different grids with the same index compare equal;
    // a non-column argument throws ClassCastException.
    return Integer.compare(index, ((C_2) o).index);
  }
}
