package y.G.B;

import java.util.Arrays;
import java.util.Collection;

/** Cell id of a node in a partition grid: one cell, or several cells that the node spans. */
public class D_2 {
  /**
   * The array is kept as given; ā() and Ą() read element 0, so an id needs at least one cell.
   */
  private final A_2[] cells;

  D_2(A_2[] cells) {
    this.cells = cells;
  }

  /** Column of the (first) cell. */
  public C_2 ā() {
    return cells[0].column;
  }

  /** Row of the (first) cell. */
  public B_2 Ą() {
    return cells[0].row;
  }

  /** Whether the id spans several cells. */
  public boolean Ă() {
    return cells.length > 1;
  }

  /** The cells (D_2.A_2). */
  public Collection ă() {
    // A fixed-size list view backed by the array.
    return Arrays.asList(cells);
  }

  public boolean equals(Object o) {
    // Cells are compared in order, so the same cells in another order are not equal.
    return o instanceof D_2 && Arrays.equals(cells, ((D_2) o).cells);
  }

  public int hashCode() {
    return Arrays.hashCode(cells);
  }

  /** One cell: a column and a row. */
  public static class A_2 {
    final C_2 column;
    final B_2 row;

    A_2(C_2 column, B_2 row) {
      this.column = column;
      this.row = row;
    }

    /** The column. */
    public C_2 ā() {
      return column;
    }

    /** The row. */
    public B_2 Ă() {
      return row;
    }

    public boolean equals(Object o) {
      return o instanceof A_2 && ((A_2) o).column == column && ((A_2) o).row == row;
    }

    public int hashCode() {
      // Identity hashes match the identity comparison in equals.
      return System.identityHashCode(column) * 31 + System.identityHashCode(row);
    }
  }
}
