package y.G.C.A;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Partition of the plane into the cells of a grid whose lines run along the node boxes (and their
 * halos, group boxes, label boxes and the margin). Cells inside a node are obstacles, passable only
 * for the edges of that node.
 */
class Partition {
  private final double[] xs;
  private final double[] ys;
  private final P[] cells;
  private final HashMap nodeCells = new HashMap();
  private final HashMap groups = new HashMap();
  private final HashSet open = new HashSet();
  private final HashSet starts = new HashSet();

  Partition(JA ctx) {
    xs = toArray(ctx.xs);
    ys = toArray(ctx.ys);
    // Cells lie between consecutive lines: n lines on an axis give n - 1 cells.
    int nx = xs.length - 1, ny = ys.length - 1;
    // Column by column: cell (i, k) sits at i * ny + k, so x neighbours are ±ny apart and y
    // neighbours ±1.
    cells = new P[Math.max(0, nx * ny)];
    // Resets ids so that each cell's id equals its index, which neighbours() relies on.
    P.ą();
    for (int i = 0; i < nx; i++) {
      for (int k = 0; k < ny; k++) {
        cells[i * ny + k] = new P(xs[i], ys[k], xs[i + 1], ys[k + 1]);
      }
    }
    for (java.util.Iterator it = ctx.obstacles.keySet().iterator(); it.hasNext(); ) {
      y.A.W node = (y.A.W) it.next();
      ArrayList list = cellsIn((y.J.L) ctx.obstacles.get(node));
      nodeCells.put(node, list);
      for (int i = 0; i < list.size(); i++) {
        ((P) list.get(i)).nodes.add(node);
      }
    }
    for (java.util.Iterator it = ctx.groups.keySet().iterator(); it.hasNext(); ) {
      y.A.W group = (y.A.W) it.next();
      groups.put(group, new HashSet(cellsIn((y.J.L) ctx.groups.get(group))));
    }
  }

  private static double[] toArray(java.util.TreeSet set) {
    double[] a = new double[set.size()];
    int i = 0;
    for (java.util.Iterator it = set.iterator(); it.hasNext(); ) {
      // The TreeSet iterates in ascending order, which binarySearch in index() needs.
      a[i++] = ((Double) it.next()).doubleValue();
    }
    return a;
  }

  private static int index(double[] lines, double v) {
    int i = java.util.Arrays.binarySearch(lines, v);
    // Insertion point when absent: with lines {0,10,20}, 10 gives 1 and 15 gives 2.
    return i >= 0 ? i : -i - 1;
  }

  /** Cells inside the rectangle (whose sides are grid lines). */
  ArrayList cellsIn(y.J.L box) {
    ArrayList list = new ArrayList();
    int ny = ys.length - 1;
    // Subtracting 1e-9 maps a side that lies on a line, or just above it through rounding, to that
    // line's index. Box x 10, width 10 over lines {0,10,20,30} gives x0 1 and x1 2, so only column
    // 1.
    int x0 = index(xs, box.Ŝ() - 1e-9), x1 = index(xs, box.Ŝ() + box.ř() - 1e-9);
    int y0 = index(ys, box.ŝ() - 1e-9), y1 = index(ys, box.ŝ() + box.Ś() - 1e-9);
    // The upper bounds keep indexes in the array when the box reaches past the last line.
    for (int i = x0; i < x1 && i < xs.length - 1; i++) {
      for (int k = y0; k < y1 && k < ny; k++) {
        list.add(cells[i * ny + k]);
      }
    }
    return list;
  }

  /** All cells. */
  List cells() {
    // A fixed-size view over the array; no copy is made.
    return java.util.Arrays.asList(cells);
  }

  /** Cells covered by the node. */
  List ā(y.A.W node) {
    List list = (List) nodeCells.get(node);
    // Nodes without an entry get a new empty list on each call.
    return list != null ? list : new ArrayList();
  }

  /** Cells inside the group node; null if it is not a group. */
  HashSet groupCells(y.A.W group) {
    return (HashSet) groups.get(group);
  }

  /** Group nodes registered. */
  java.util.Set groups() {
    return groups.keySet();
  }

  /** Makes the cells of the node passable (for the edge being routed). */
  void open(y.A.W node) {
    open.add(node);
  }

  /** Lets the search leave the node cell (the source cells, while the search starts). */
  void start(P cell) {
    starts.add(cell);
  }

  /** Makes all node cells obstacles again, and dead ends. */
  void close() {
    open.clear();
    // Call this between edges; otherwise the opened nodes and start cells of one edge stay
    // passable for the next.
    starts.clear();
  }

  /** Whether the cell is free or covered by opened nodes only. */
  boolean passable(P cell) {
    // A free cell has no nodes, so it is always passable.
    return open.containsAll(cell.nodes);
  }

  /** Whether a cell next to this one is covered by a node that is not open. */
  boolean nearObstacle(P cell) {
    for (java.util.Iterator it = neighbours(cell).iterator(); it.hasNext(); ) {
      if (!passable((P) it.next())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Passable cells sharing a border with the cell; a path never moves within a node nor passes
   * through one (a node cell has no neighbours but while it starts the search).
   */
  List ă(P cell) {
    ArrayList list = new ArrayList(4);
    // A node cell has no neighbours unless it was marked with start().
    if (!cell.nodes.isEmpty() && !starts.contains(cell)) {
      return list;
    }
    for (java.util.Iterator it = neighbours(cell).iterator(); it.hasNext(); ) {
      P n = (P) it.next();
      // From a node cell, only cells sharing none of its nodes count, so the path leaves the node
      // instead of moving within it.
      if (passable(n) && (cell.nodes.isEmpty() || java.util.Collections.disjoint(cell.nodes, n.nodes))) {
        list.add(n);
      }
    }
    return list;
  }

  private List neighbours(P cell) {
    ArrayList list = new ArrayList(4);
    // i is the column and k the row, both recovered from the id.
    int ny = ys.length - 1, idx = cell.id, i = idx / ny, k = idx % ny;
    if (i > 0) list.add(cells[idx - ny]);
    // i < xs.length - 2 means column i + 1 still exists.
    if (i < xs.length - 2) list.add(cells[idx + ny]);
    if (k > 0) list.add(cells[idx - 1]);
    if (k < ny - 1) list.add(cells[idx + 1]);
    return list;
  }
}
