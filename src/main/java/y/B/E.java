package y.B;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import y.A.W;
import y.E.rA;
import y.I.B.I;

/**
 * Hierarchic layout module: lays the graph out in layers with the hierarchic layouter y.G.P.l, so
 * that edges point in the chosen direction. Its "SWIMLANES" section lets top-level groups act as
 * side-by-side swimlanes. When its executor configures tables, the nodes of table nodes keep to
 * their lanes.
 */
public class E extends Y {
  private static final String[] ORIENTATIONS = {"TOP_TO_BOTTOM", "LEFT_TO_RIGHT", "BOTTOM_TO_TOP", "RIGHT_TO_LEFT"};
  private static final String[] ROUTINGS = {"ROUTE_ORTHOGONAL", "ROUTE_POLYLINE"};
  private static final String[] LAYERINGS = {"LAYERING_OPTIMAL", "LAYERING_LONGEST_PATH"};
  private static final String SWIMLANES = "SWIMLANES";

  /** Creates the module. */
  public E() {
    super("HIERARCHIC", "Graph Tools Group", "A layouter for directed graphs in layers");
    Ą(true);
  }

  public rA Ē() {
    final rA params = new rA(ċ());
    params.đ("GENERAL");
    params.ā("ORIENTATION", ORIENTATIONS, 0);
    params.ă("LAYOUT_COMPONENTS_SEPARATELY", false);
    params.ā("MINIMUM_NODE_DISTANCE", 30, 0, 300);
    params.ā("MINIMUM_LAYER_DISTANCE", 40, 0, 300);
    params.ā("MINIMUM_EDGE_DISTANCE", 10, 0, 100);
    params.ā("EDGE_ROUTING", ROUTINGS, 0);
    params.ā("LAYERING", LAYERINGS, 0);
    params.ă("FROM_SKETCH", false);
    params.đ("LABELING");
    params.ă("CONSIDER_NODE_LABELS", true);
    params.ă("INTEGRATED_EDGE_LABELING", true);
    params.đ(SWIMLANES);
    params.ă("TREAT_ROOT_GROUPS_AS_SWIMLANES", false);
    params.ā("SWIMLANE_SPACING", 10, 0, 100);
    return params;
  }

  public void Đ() {
    final rA params = ă();
    final y.G.P.l layouter = new y.G.P.l();
    // The position in ORIENTATIONS becomes the byte, so the array order must not change; a value
    // not in the array would give -1.
    layouter.Ĉ((byte) java.util.Arrays.asList(ORIENTATIONS).indexOf(params.Č("ORIENTATION")));
    layouter.Ħ(params.Ĕ("LAYOUT_COMPONENTS_SEPARATELY"));
    layouter.Ɔ(params.ď("MINIMUM_NODE_DISTANCE"));
    layouter.Ƈ(params.ď("MINIMUM_LAYER_DISTANCE"));
    layouter.ذ().Ė(params.ď("MINIMUM_EDGE_DISTANCE"));
    layouter.Ǘ(ROUTINGS[0].equals(params.Č("EDGE_ROUTING")));
    // LAYERING_LONGEST_PATH maps to 2, anything else to 1.
    layouter.ĳ(LAYERINGS[1].equals(params.Č("LAYERING")) ? (byte) 2 : (byte) 1);
    layouter.ĵ(params.Ĕ("FROM_SKETCH") ? (byte) 1 : (byte) 0);
    layouter.ǘ(params.Ĕ("CONSIDER_NODE_LABELS"));
    layouter.ǖ(params.Ĕ("INTEGRATED_EDGE_LABELING"));
    y.G.l run = layouter;
    // The swimlane stage wraps the configured layouter and runs in its place.
    if (params.ă(SWIMLANES, "TREAT_ROOT_GROUPS_AS_SWIMLANES")) {
      final y.G.P.A.EA swimlanes = new y.G.P.A.EA();
      swimlanes.setGap(params.Ă(SWIMLANES, "SWIMLANE_SPACING"));
      swimlanes.Ą(layouter);
      run = swimlanes;
    }
    if (ğ().isConfiguringTables()) {
      layoutTables(this, run);
    } else {
      ā(run);
    }
  }

  /**
   * Lays out the graph with the nodes of each top-level table node kept in their lanes: the leaf
   * columns and rows of the tables become the columns and rows of a partition grid (the tables
   * side by side and one below the other), each node gets the cell that holds its center, the
   * table nodes are the groups of the layout, and afterwards the lanes and tables take the sizes
   * and positions of the grid's columns and rows.
   */
  static void layoutTables(Y module, y.G.l layouter) {
    final y.I.fA graph = module.Č();
    final y.I.A.A_2 hierarchy = graph.Ŋ();
    final List tables = new ArrayList(), columns = new ArrayList(), rows = new ArrayList(), frames = new ArrayList();
    // Without a hierarchy the loop runs over an empty cursor, no table is found and the plain
    // layout runs, so later code can rely on a non-null hierarchy.
    for (y.A.F it = hierarchy == null ? new y.A.V().Ɗ() : hierarchy.ă((W) null); it.ă(); it.Ă()) {
      if (graph.ğ(it.ĉ()) instanceof I) {
        tables.add(graph.ğ(it.ĉ()));
      }
    }
    if (tables.isEmpty()) {
      module.ā(layouter);
      return;
    }
    // With compaction the lanes start from their minimum sizes instead of their current sizes, and
    // a lane standing for a table without columns or rows starts at 0.
    final boolean compaction = module.ğ().ć().isCompaction();
    final y.G.B.A_2 grid = new y.G.B.A_2(0, 0);
    final y.A.K cells = graph.ē();
    final y.A.K parents = graph.ē();
    for (Object o : tables) {
      final I table = (I) o;
      // Lane indices are global: each table's columns and rows follow those of the tables before
      // it, which puts the tables side by side and one below the other.
      final int firstColumn = columns.size(), firstRow = rows.size();
      leaves(table.Ō().Ē(), columns, true);
      leaves(table.Ō().ā(), rows, false);
      // a table without columns (rows) gets one lane (null) over its cell area, padded like the crossing lanes
      final boolean noColumns = columns.size() == firstColumn, noRows = rows.size() == firstRow;
      final double rowPad = noRows ? 0 : ((I.L) rows.get(firstRow)).ĉ().Ą;
      final double columnPad = noColumns ? 0 : ((I.K) columns.get(firstColumn)).ĉ().ă;
      if (noColumns) {
        columns.add(null);
      }
      if (noRows) {
        rows.add(null);
      }
      double width = 0, height = 0;
      for (int c = firstColumn; c < columns.size(); c++) {
        final I.K column = (I.K) columns.get(c);
        final double size = column == null ? table.getCellArea().getWidth() : column.ė();
        final y.G.B.C_2 lane = grid.Ă(c);
        lane.ā(column == null ? rowPad : column.ĉ().ă);
        lane.ą(column == null ? rowPad : column.ĉ().Ă);
        lane.Ą(compaction ? column == null ? 0 : column.getMinimumSize() : size);
        lane.Ć(bounds(column, table, true).getMinX());
        width += size;
      }
      for (int r = firstRow; r < rows.size(); r++) {
        final I.L row = (I.L) rows.get(r);
        final double size = row == null ? table.getCellArea().getHeight() : row.ą();
        final y.G.B.B_2 band = grid.Ą(r);
        band.Ĉ(row == null ? columnPad : row.ĉ().Ą);
        band.ć(row == null ? columnPad : row.ĉ().ā);
        band.ā(compaction ? row == null ? 0 : row.getMinimumSize() : size);
        band.ą(bounds(row, table, false).getMinY());
        height += size;
      }
      final Rectangle2D first = bounds(columns.get(firstColumn), table, true), top = bounds(rows.get(firstRow), table, false);
      // Frame layout: column range, row range, left and top border, extra width and height. With x
      // = 100, the first column at 120, width 300 and columns summing to 260: f[4] = 20, f[6] =
      // 40.
      frames.add(new double[] {firstColumn, columns.size(), firstRow, rows.size(), first.getMinX() - table.getX(),
          top.getMinY() - table.getY(), table.getWidth() - width, table.getHeight() - height});
      // the table's border and headers around its lanes are room in the outer insets (and minimum sizes) of the grid
      final double[] f = (double[]) frames.get(frames.size() - 1);
      final y.G.B.C_2 left = grid.Ă(firstColumn), right = grid.Ă(columns.size() - 1);
      final y.G.B.B_2 above = grid.Ą(firstRow), below = grid.Ą(rows.size() - 1);
      left.ā(left.ĉ() + f[4]);
      left.Ą(left.Ċ() + f[4]);
      // The right side gets the rest of the extra width: 40 - 20 = 20 in the example. With a
      // single column, left and right are the same lane and take the whole 40.
      right.ą(right.Ć() + f[6] - f[4]);
      right.Ą(right.Ċ() + f[6] - f[4]);
      above.Ĉ(above.Ć() + f[5]);
      above.ā(above.ā() + f[5]);
      below.ć(below.Ċ() + f[7] - f[5]);
      below.ā(below.ā() + f[7] - f[5]);
      // Nested groups are flattened: every leaf below the table gets a cell of that table.
      for (Object n : descendants(hierarchy, table.getNode(), new ArrayList())) {
        final W node = (W) n;
        // The cell is taken from the row and column nearest to the node's center, with the row
        // passed first.
        cells.ā(node, grid.ā(nearest(rows, firstRow, graph.Ď(node), false, table), nearest(columns, firstColumn, graph.Ē(node), true, table)));
        // The table node becomes the parent of each of its leaves, whatever groups lie in between.
        parents.ā(node, table.getNode());
      }
    }
    // the tables are the groups of the layout (unless the graph has its own grouping)
    final boolean grouping = graph.Ă(y.G.Q.C_2.ā) == null;
    if (grouping) {
      graph.ā(y.G.Q.C_2.ā, new y.D.D_2() {
        public boolean Ă(Object node) {
          // Every table node is a group, and each node serves as its own id.
          return graph.ğ((W) node) instanceof I;
        }
      });
      graph.ā(y.G.Q.C_2.ą, new y.D.D_2() {
        public Object Ą(Object node) {
          return node;
        }
      });
      graph.ā(y.G.Q.C_2.Ă, parents);
    }
    graph.ā(y.G.B.A_2.Ą, cells);
    graph.ā(y.G.B.A_2.Ă, new y.D.D_2() {
      public Object Ą(Object o) {
        return grid;
      }
    });
    try {
      module.ā(layouter);
    } finally {
      // The registrations are removed before their maps are released, and this runs even when the
      // layout throws.
      graph.ą(y.G.B.A_2.Ă);
      graph.ą(y.G.B.A_2.Ą);
      graph.ā(cells);
      if (grouping) {
        graph.ą(y.G.Q.C_2.ā);
        graph.ą(y.G.Q.C_2.ą);
        graph.ą(y.G.Q.C_2.Ă);
      }
      graph.ā(parents);
    }
    for (int t = 0; t < tables.size(); t++) {
      final I table = (I) tables.get(t);
      final double[] f = (double[]) frames.get(t);
      final boolean autoResize = table.isAutoResize(), autoLayout = table.İ();
      // Automatic resizing and layout of the table are off while its lanes are resized, and
      // restored afterwards.
      table.setAutoResize(false);
      table.Ă(false);
      double width = 0, height = 0;
      for (int c = (int) f[0]; c < f[1]; c++) {
        // Delta is the grid column's size minus the border parts added to it minus the leaf's
        // current width. Example: 300 - 20 - 20 - 240 = 20 for a single column.
        final double delta = grid.Ă(c).Ĉ() - (c == f[0] ? f[4] : 0) - (c == f[1] - 1 ? f[6] - f[4] : 0)
            - (columns.get(c) == null ? 0 : ((I.K) columns.get(c)).ė());
        // The same delta is added to the leaf and each ancestor lane up the ĝ chain; a null lane
        // (a table without columns) is skipped.
        for (Object k = columns.get(c); k instanceof I.K; k = ((I.K) k).ĝ()) {
          ((I.K) k).ą(((I.K) k).ė() + delta);
        }
        width += grid.Ă(c).Ĉ();
      }
      for (int r = (int) f[2]; r < f[3]; r++) {
        final double delta = grid.Ą(r).Ă() - (r == f[2] ? f[5] : 0) - (r == f[3] - 1 ? f[7] - f[5] : 0)
            - (rows.get(r) == null ? 0 : ((I.L) rows.get(r)).ą());
        for (Object k = rows.get(r); k instanceof I.L; k = ((I.L) k).č()) {
          ((I.L) k).ā(((I.L) k).ą() + delta);
        }
        height += grid.Ą(r).Ă();
      }
      // The table's frame starts at the grid position of its first column and row, and its size is
      // the sum of its grid lanes.
      table.setFrame(grid.Ă((int) f[0]).ă(), grid.Ą((int) f[2]).ć(), width, height);
      table.setAutoResize(autoResize);
      table.Ă(autoLayout);
    }
    graph.œ();
  }

  /** Adds the leaf columns (or rows) below the lanes to the list, from left to right (top to bottom). */
  private static void leaves(Collection lanes, List list, boolean columns) {
    for (Object lane : lanes) {
      // The leaves are collected depth first, so the list keeps the lanes' order.
      final Collection children = columns ? ((I.K) lane).Ē() : ((I.L) lane).ā();
      if (children.isEmpty()) {
        list.add(lane);
      } else {
        leaves(children, list, columns);
      }
    }
  }

  /** Adds the leaf descendants of the group node to the list. */
  private static List descendants(y.I.A.A_2 hierarchy, W group, List list) {
    for (y.A.F it = hierarchy.ă(group); it.ă(); it.Ă()) {
      // A group node without children counts as a leaf.
      if (hierarchy.Ę(it.ĉ()) && hierarchy.ă(it.ĉ()).ă()) {
        descendants(hierarchy, it.ĉ(), list);
      } else {
        list.add(it.ĉ());
      }
    }
    return list;
  }

  /** Index of the leaf column (or row) from the first one on whose bounds are nearest to the coordinate. */
  private static int nearest(List lanes, int first, double value, boolean columns, I table) {
    // When several lanes are equally near, the first one wins. The table's lanes are still last in
    // the list, so the search stays within its own table.
    int best = first;
    double distance = Double.MAX_VALUE;
    for (int i = first; i < lanes.size(); i++) {
      final Rectangle2D b = bounds(lanes.get(i), table, columns);
      final double low = columns ? b.getMinX() : b.getMinY(), high = columns ? b.getMaxX() : b.getMaxY();
      // A coordinate inside a lane is at distance 0; outside it, the distance is to the nearer
      // edge of the lane.
      final double d = value < low ? low - value : value > high ? value - high : 0;
      if (d < distance) {
        distance = d;
        best = i;
      }
    }
    return best;
  }

  /** Bounds of a leaf column (or row); null stands for the cell area of a table without columns (rows). */
  private static Rectangle2D bounds(Object lane, I table, boolean columns) {
    return lane == null ? table.getCellArea() : columns ? ((I.K) lane).Č() : ((I.L) lane).Č();
  }
}
