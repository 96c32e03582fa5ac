package B.A.A.B.B;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import y.A.T;
import y.A.W;
import y.I.B.I;
import y.I.MA;
import y.I.OA;
import y.I.fA;
import y.J.R;

class SwimlaneLayoutHelper {

  private SwimlaneLayoutHelper() {
  }

  /**
   * Invokes the specified layout <code>Task</code> and updates all
   * table nodes in the specified layout graph.
   * @param graph The layout graph.
   * @param task The layout task.
   * @param context The layout context.
   * @param enableCompaction Specifies whether swimlanes should be compacted.
   * @param minimumInsets The minimum insets of a swimlane in a table node.
   */
  public static void layout(final fA graph, final Task task, final OA context,
                            final boolean enableCompaction, final int minimumInsets) {
    // Pass the compaction choice to the layout context before the task runs, so the layout reads
    // the caller's setting rather than an earlier one.
    context.ć().ā(enableCompaction);
    final y.I.A.A_2 hierarchyManager = graph.Ŋ();

    final ArrayList tables = new ArrayList();
    // Negative insets, or a graph without a hierarchy, leave the list empty, and the check
    // below then throws.
    if (minimumInsets >= 0 && hierarchyManager != null) {
      // Only top-level nodes are scanned: starting from null yields the roots, so tables nested
      // inside groups are not collected.
      for (y.A.F nit = hierarchyManager.ă((W) null); nit.ă(); nit.Ă()) {
        if (hierarchyManager.Ę(nit.ĉ())) {
          MA node = graph.ğ(nit.ĉ());
          if (node instanceof I) {
            tables.add(node);
          }
        }
      }
    }
    // implicitly also checks for a null hierarchyManager
    if (tables.isEmpty()) {
      throw new T("Graph does not contain table nodes!");
    }

    // First pass pads every lane with the requested insets so the task lays nodes out with that
    // spacing.
    for (Iterator it = tables.iterator(); it.hasNext();) {
      layoutTable(graph, hierarchyManager, (I) it.next(),
              minimumInsets);
      if (LayoutResources.bailOut) {
        break;
      }
    }
    // If the task fails, the lanes are still reset with zero insets before the throwable is
    // rethrown, so no padding is left behind.
    try {
      task.execute();
    } catch (Throwable t) {
      if (!tables.isEmpty()) {
        for (Iterator it = tables.iterator(); it.hasNext();) {
          layoutTable(graph, hierarchyManager, (I) it.next(),
                  0);
          if (LayoutResources.bailOut) {
            break;
          }
        }
      }
      throw t;
    }
    // On success the same reset with zero insets runs, so padding exists only while the task runs.
    if (!tables.isEmpty()) {
      for (Iterator it = tables.iterator(); it.hasNext();) {
        layoutTable(graph, hierarchyManager, ((I) it.next()),
                0);
        if (LayoutResources.bailOut) {
          break;
        }
      }
    }
  }

  /**
   * Snaps the outer edges of every leaf column and row to the given insets, widening lanes and
   * moving nodes where the new insets need more room.
   */
  static void layoutTable(final fA graph, final y.I.A.A_2 hierarchyManager,
                           final I table, int minimumInsets) {
    final ArrayList nodes = new ArrayList();
    for (y.A.F it = hierarchyManager.ă(table.getNode());
         it.ă(); it.Ă()) {
      collectNodes(graph, hierarchyManager, it.ĉ(), nodes);
      if (LayoutResources.bailOut) {
        break;
      }
    }
    // Auto resize and auto layout are turned off while lanes are edited, so each change is not
    // followed by the table's own resizing; both are restored in the finally block.
    final boolean autoResize = table.isAutoResize();
    if (autoResize) {
      table.setAutoResize(false);
    }
    final boolean autoLayout = table.İ();
    if (autoLayout) {
      table.Ă(false);
    }
    try {
      // minimum insets are the same for columns and rows
      // for each column: snap (potential) node bounds to offset
      I.C_2 data =
              table.Ō();
      final ArrayList columns = new ArrayList();
      columns.addAll(data.Ē());
      // Depth-first walk using the list as a stack; only leaf columns (no children) are padded,
      // and inner columns push their children instead.
      while (!columns.isEmpty()) {
        final I.K column =
                (I.K) columns.remove(columns.size() - 1);
        if (column.Đ() == 0) {
          final R insets = column.ĉ();
          // Keep the top and bottom insets the column already has and use the minimum for left and
          // right.
          final R paddedInsets =
                  new R(insets.Ą, minimumInsets,
                                    insets.ā,
                                    minimumInsets);
          // Total horizontal inset; for example, insets of 5 give 10. If that exceeds the column's
          // current value, it is enlarged by the difference first.
          double dif = paddedInsets.ă + paddedInsets.Ă;
          if (dif > column.ė()) {
            shiftColumn(table, nodes, column, dif - column.ė());
          }
          column.ā(paddedInsets);
        } else {
          // proceed with children
          columns.addAll(column.Ē());
        }
        if (LayoutResources.bailOut) {
          break;
        }
      }

      // for each row: snap (potential) node bounds to offset
      final ArrayList rows = new ArrayList();
      rows.addAll(data.ā());
      while (!rows.isEmpty()) {
        final I.L row = (I.L) rows.remove(rows.size() - 1);
        final int childCount = row.Ă();
        if (childCount == 0) {
          final R insets = row.ĉ();
          // Mirror of the column case: the minimum goes to top and bottom, and the row keeps its
          // left and right values.
          final R paddedInsets =
                  new R(minimumInsets, insets.ă,
                                    minimumInsets,
                                    insets.Ă);
          double dif = paddedInsets.Ą + paddedInsets.ā;
          if (dif > row.ą()) {
            shiftRow(table, nodes, row, dif - row.ą());
          }
          row.ā(paddedInsets);
        } else {
          // proceed with children
          rows.addAll(row.ā());
        }
        if (LayoutResources.bailOut) {
          break;
        }
      }
    } finally {
      // restore former setting
      if (autoResize) {
        table.setAutoResize(autoResize);
      }
      if (autoLayout) {
        table.Ă(autoLayout);
      }
    }
    // The flag is toggled after each table whenever this static value is nonzero, so loops over
    // later tables may stop early.
    if (y.A.E.ĉ != 0) {
      LayoutResources.bailOut = !LayoutResources.bailOut;
    }
  }

  /**
   * Adds only the leaf descendants of current; group nodes are walked into but not added
   * themselves.
   */
  private static void collectNodes(final fA graph,
                                   final y.I.A.A_2 hierarchyManager,
                                   final W current,
                                   final Collection<MA> nodes) {
    boolean isLeaf = true;
    if (hierarchyManager.Ę(current)) {
      for (y.A.F it =
              hierarchyManager.ă(current); it.ă(); it.Ă()) {
        isLeaf = false;
        collectNodes(graph, hierarchyManager, it.ĉ(), nodes);
        if (LayoutResources.bailOut) {
          break;
        }
      }
    }
    // A group with no children is still counted as a leaf and added.
    if (isLeaf) {
      nodes.add(graph.ğ(current));
    }
  }

  /**
   * Widens the given table's <code>column</code> and the columns linked to it
   * by the specified amount and enlarges the table accordingly.
   * <p>The method also updates the contained nodes' positions.</p>
   * @param table The table instance.
   * @param nodes The table's nodes.
   * @param column The column to be widened.
   * @param amount The amount by which the columns will be widened.
   */
  private static void shiftColumn(final I table,
                                  final Collection<MA> nodes,
                                  final I.K column,
                                  final double amount) {
    final double tableY = table.getY();
    final double tableX = table.getX();
    final double tableWidth = table.getWidth();
    final double tableHeight = table.getHeight();
    // nodes right of this x value will be moved
    double column_x;
    // With no nodes, the start is the table's left edge; nothing is moved in that case anyway.
    if (nodes.isEmpty()) {
      column_x = tableX;
    } else {
      column_x = column.Č().getMaxX();
    }
    // Region from the column's right edge to the table's right edge; nodes centred inside it move
    // right by amount.
    final Rectangle2D.Double nodesBounds =
            new Rectangle2D.Double(column_x, tableY,
                                   tableX + tableWidth -
                                           column_x,
                                   tableHeight);
    // enlarge the table so the nodes keep their size
    table.setFrame(tableX, tableY, tableWidth + amount, tableHeight);

    // first widen the column and the columns linked to it
    for (I.K col = column; col != null;
         col = col.ĝ() instanceof I.K ? (I.K) col.ĝ() :
               null) {
      col.ą(col.ė() + amount);
      if (LayoutResources.bailOut) {
        break;
      }
    }
    // then update the node positions
    if (!nodes.isEmpty()) {
      for (Iterator it = nodes.iterator(); it.hasNext();) {
        MA node = (MA) it.next();
        // Only the centre is tested, so a node straddling the edge moves if its centre lies inside
        // the region.
        if (nodesBounds.contains(node.getCenterX(), node.getCenterY())) {
          node.moveBy(amount, 0);
        }
        if (LayoutResources.bailOut) {
          break;
        }
      }
    }
  }

  /**
   * Enlarges the given table's <code>row</code> and the rows linked to it
   * by the specified amount and enlarges the table accordingly.
   * <p>The method also updates the contained nodes' positions.</p>
   * @param table The table instance.
   * @param nodes The table's nodes.
   * @param row The row to be enlarged.
   * @param amount The amount by which the rows will be enlarged.
   */
  private static void shiftRow(final I table,
                               final Collection<MA> nodes,
                               final I.L row,
                               final double amount) {
    final double tableY = table.getY();
    final double tableX = table.getX();
    final double tableWidth = table.getWidth();
    final double tableHeight = table.getHeight();
    // nodes below this y value will be moved
    final double row_y;
    if (nodes.isEmpty()) {
      row_y = tableY;
    } else {
      row_y = row.Č().getMaxY();
    }
    // Region from the row's bottom edge to the table's bottom edge; nodes centred inside it move
    // down by amount.
    final Rectangle2D.Double nodesBounds =
            new Rectangle2D.Double(tableX, row_y,
                                   tableWidth,
                                   tableY + tableHeight - row_y);

    // enlarge the table so the nodes keep their size
    table.setFrame(tableX, tableY, tableWidth, tableHeight + amount);

    // first enlarge the row and the rows linked to it
    for (I.L row_ = row; row_ != null;
         row_ =
                 row_.č() instanceof I.L ? (I.L) row_.č() :
                 null) {
      row_.ā(row_.ą() + amount);
      if (LayoutResources.bailOut) {
        break;
      }
    }
    // then update the node positions
    if (!nodes.isEmpty()) {
      for (Iterator it = nodes.iterator(); it.hasNext();) {
        MA node = (MA) it.next();
        if (nodesBounds.contains(node.getCenterX(), node.getCenterY())) {
          node.moveBy(0, amount);
        }
        if (LayoutResources.bailOut) {
          break;
        }
      }
    }
  }

  /**
   * Callback that runs the actual layout between the padding pass and the reset pass.
   */
  public static interface Task {

    /**
     * Executes the layout algorithm.
     * @see fA
     */
    public void execute();
  }
}
