package y.G.G.C;

/** A matrix of ints. */
public class A_2 {
  private final int[][] cells;

  /** A matrix of zeros with the given numbers of rows and columns. */
  public A_2(int rows, int columns) {
    // Java starts every cell at 0; a negative size or an index out of range throws.
    cells = new int[rows][columns];
  }

  /** Sets a cell. */
  public void ā(int row, int column, int value) {
    cells[row][column] = value;
  }

  /** A cell. */
  public int ā(int row, int column) {
    return cells[row][column];
  }
}
