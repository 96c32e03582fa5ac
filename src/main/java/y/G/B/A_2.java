package y.G.B;

import java.util.Arrays;

/**
 * Partition grid: rows (B_2) and columns (C_2) whose cells (D_2) the nodes of a graph are
 * assigned to. A grid is registered on a graph under {@link #Ă}, the cells of the nodes under
 * {@link #Ą}; layouters keep the nodes of a cell inside the cell's row and column and write the
 * computed row and column positions and sizes back.
 */
public class A_2 {
  /** Node key: the cell (D_2) of a node. */
  public static final Object Ą = "y.G.B.A_2.PARTITION_CELL_DPKEY";
  /** Graph key: the grid of a graph (the provider is asked with the graph itself). */
  public static final Object Ă = "y.G.B.A_2.PARTITION_GRID_DPKEY";
  /**
   * Each row's and column's index field equals its position in its list; order() keeps that true.
   */
  private final y.A.a rows = new y.A.a(), columns = new y.A.a();
  private boolean orderColumns, orderRows;

  /** Creates a grid with the given numbers of rows and columns. */
  public A_2(int rowCount, int columnCount) {
    for (int i = 0; i < rowCount; i++) {
      Ą(i);
    }
    for (int i = 0; i < columnCount; i++) {
      Ă(i);
    }
  }

  /** The grid registered on the graph, or null. */
  public static A_2 ā(y.G.RA graph) {
    final y.A.M dp = graph.Ă(Ă);
    // The provider is queried with the graph itself as the key.
    return dp == null ? null : (A_2) dp.Ą(graph);
  }

  /** The columns, by index. */
  public y.A.a ą() {
    return columns;
  }

  /** The rows, by index. */
  public y.A.a ā() {
    return rows;
  }

  /** The column with the index; missing columns up to it are added. */
  public C_2 Ă(int index) {
    // Missing columns are added in turn: asking for index 5 on a grid of 3 columns adds columns 3,
    // 4 and 5.
    while (columns.size() <= index) {
      columns.add(new C_2(columns.size()));
    }
    return (C_2) columns.get(index);
  }

  /** The row with the index; missing rows up to it are added. */
  public B_2 Ą(int index) {
    while (rows.size() <= index) {
      rows.add(new B_2(rows.size()));
    }
    return (B_2) rows.get(index);
  }

  /** The cell at the row and column indices. */
  public D_2 ā(int row, int column) {
    return ā(Ą(row), Ă(column));
  }

  /** The cell of the row and column. */
  public D_2 ā(B_2 row, C_2 column) {
    // A new id on each call; ids of the same row and column are equal, as cells compare rows and
    // columns by identity.
    return new D_2(new D_2.A_2[] {new D_2.A_2(column, row)});
  }

  /** The cell spanning all given rows and columns (every row crossed with every column). */
  public D_2 ā(y.A.a rowList, y.A.a columnList) {
    // Cells go row by row, each row crossed with every column in list order.
    final D_2.A_2[] cells = new D_2.A_2[rowList.size() * columnList.size()];
    int i = 0;
    for (Object r : rowList) {
      for (Object c : columnList) {
        cells[i++] = new D_2.A_2((C_2) c, (B_2) r);
      }
    }
    return new D_2(cells);
  }

  /** Whether layouters may reorder the columns ({@link #Ą(y.G.RA)}). */
  public boolean ă() {
    return orderColumns;
  }

  /** Sets whether layouters may reorder the columns. */
  public void ă(boolean on) {
    orderColumns = on;
  }

  /** Whether layouters may reorder the rows ({@link #Ă(y.G.RA)}). */
  public boolean Ć() {
    return orderRows;
  }

  /** Sets whether layouters may reorder the rows. */
  public void Ć(boolean on) {
    orderRows = on;
  }

  /** Reorders the columns so that connected nodes get near columns. */
  public void Ą(y.G.RA graph) {
    order(graph, true);
  }

  /** Reorders the rows so that connected nodes get near rows. */
  public void Ă(y.G.RA graph) {
    order(graph, false);
  }

  /** Sorts the columns or rows by the mean index of the columns or rows of their neighbours. */
  private void order(y.G.RA graph, boolean byColumns) {
    final y.A.a list = byColumns ? columns : rows;
    final y.A.M cells = graph.Ă(Ą);
    final double[] sum = new double[list.size()], count = new double[list.size()];
    // Without the cell key no sums are made, every key equals its index, and the order stays.
    for (y.A.Y it = graph.ą(); cells != null && it.ă(); it.Ă()) {
      final int s = index(cells.Ą(it.ċ().source()), byColumns);
      final int t = index(cells.Ą(it.ċ().target()), byColumns);
      // Edges with an end outside any cell are ignored.
      if (s >= 0 && t >= 0) {
        sum[s] += t;
        count[s]++;
        sum[t] += s;
        count[t]++;
      }
    }
    final Object[] items = list.toArray();
    final double[] key = new double[items.length];
    for (int i = 0; i < items.length; i++) {
      // The own index counts as one more neighbour: neighbours at 0 and 4 give column 2 the key (4
      // + 2) / 3 = 2.
      key[i] = count[i] > 0 ? (sum[i] + i) / (count[i] + 1) : i;
    }
    final Integer[] order = new Integer[items.length];
    for (int i = 0; i < order.length; i++) {
      order[i] = i;
    }
    // Arrays.sort on objects is stable, so equal keys keep their old order.
    Arrays.sort(order, (a, b) -> Double.compare(key[a], key[b]));
    list.clear();
    for (int i = 0; i < order.length; i++) {
      final Object o = items[order[i]];
      // Indices are rewritten to the new positions; cells refer to the row and column objects and
      // follow them.
      if (byColumns) {
        ((C_2) o).index = i;
      } else {
        ((B_2) o).index = i;
      }
      list.add(o);
    }
  }

  private static int index(Object cell, boolean byColumns) {
    if (cell == null) {
      return -1;
    }
    final D_2 c = (D_2) cell;
    // Only the first cell of a spanning id counts.
    return byColumns ? c.ā().ā() : c.Ą().ă();
  }
}
