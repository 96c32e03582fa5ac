package B.A.A.B.B;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import y.A.T;
import y.A.W;
import y.E.EA;
import y.E.bA;
import y.E.rA;
import y.E.z;
import y.I.B.I;
import y.I.MA;
import y.I.OA;
import y.I.fA;
import y.J.R;

/**
 * Swimlane layout module. Before the layout, the innermost columns and rows of
 * all top-level table nodes get the minimum insets and are enlarged where
 * needed; afterwards their insets are reset to zero.
 * <p>
 * If no {@link I} is found on the given
 * graph, a {@link T} is thrown.
 * </p>
 */
public class H extends y.B.E implements LayoutResources.Localizable {

  private static final String SWIMLANE_KEY = "SWIMLANE";

  private static final String SWIMLANES_KEY = "SWIMLANES";

  private static final String LAYOUT_COMPONENTS_SEPARATELY_KEY = "LAYOUT_COMPONENTS_SEPARATELY";

  /* Minimum inset between the nodes in a swimlane and the swimlane border. */
  private static final String MINIMUM_INSETS_KEY = "MINIMUM_INSETS";

  private static final String ENABLE_SWIMLANE_COMPACTION_KEY = "ENABLE_SWIMLANE_COMPACTION";

  private final String layoutName = ċ();

  /**
   * Creates a new instance.
   */
  public H() {
    ā(SWIMLANE_KEY);
  }

  public rA Ē() {
    final boolean X = LayoutResources.bailOut;
    final rA m = super.Ē();

    m.ĕ(SWIMLANE_KEY);

    // disable the option for laying out components separately
    EA lco = m.ą(0);
    for (int i = 0, n = lco.ž(); i < n; i++) {
      if (X)
        break;
      z ep = lco.ć(i);
      if (LAYOUT_COMPONENTS_SEPARATELY_KEY.equals(ep.ľ())) {
        ep.Č(false);
      }
      if (X)
        continue;
    }
    // disable all options of the swimlanes section
    lco = m.Ė(SWIMLANES_KEY);
    for (int i = 0, n = lco.ž(); i < n; i++) {
      if (X)
        break;
      lco.ć(i).Č(false);
      if (!X)
        continue;
    }

    m.đ(SWIMLANES_KEY);


    m.ā(MINIMUM_INSETS_KEY, 5).ā(bA.Ǫ, Integer.valueOf(0));
    m.ă(ENABLE_SWIMLANE_COMPACTION_KEY, true);

    // localize the options
    localize(m, Locale.getDefault());


    return m;
  }

  public void localize(final rA m, final Locale locale) {
    Class clazz = getClass();
    LayoutResources.applyResourceKeys(m, clazz.getName(), SWIMLANE_KEY, clazz.getSuperclass().getName(), layoutName, locale);
  }

  protected OA ě() {
    final OA po = super.ě();
    po.Ă(true);
    return po;
  }

  public void Đ() {
    final boolean X = LayoutResources.bailOut;
    final rA p = ă();

    // apply the swimlane compaction option
    ğ().ć().ā(p.ă(SWIMLANES_KEY, ENABLE_SWIMLANE_COMPACTION_KEY));

    final fA graph = Č();

    // hierarchy of the graph, may be null
    y.I.A.A_2 th = graph.Ŋ();

    ArrayList tables = new ArrayList();
    // Tables are collected only for a non-negative inset and a non-null hierarchy; otherwise the list
    // stays empty and the check below throws.
    final int minimumInsets = p.Ă(SWIMLANES_KEY, MINIMUM_INSETS_KEY);
    // tables are only collected if minimum insets are set
    findNodes:
    {
      if (minimumInsets >= 0) {
        if (th != null) {
          // collect the table realizers of the top-level group nodes
          for (y.A.F object = th.ă((W) null); object.ă();) {
            W o = object.ĉ();
            if (th.Ę(o)) {
              final MA nr = graph.ğ(o);
              if (nr instanceof I) {
                tables.add((I) nr);
              }
            }
            object.Ă();

            if (X)
              break findNodes;
          }
        }
      }
    }
    if (tables.isEmpty()) {
      throw new T("Graph does not contain table nodes!");
    }

    // apply the minimum insets to all tables
    for (Iterator tableIterator = tables.iterator(); tableIterator.hasNext();) {
      if (X)
        break;
      I table = (I) tableIterator.next();
      ē(graph, th, table, minimumInsets);
    }
    // run the actual layout
    try {
      // A failing layout resets every table's insets to zero before the Throwable propagates, so
      // no inset stays applied.
      super.Đ();
    } catch (Throwable t) {
      // reset the insets before rethrowing
      if (!tables.isEmpty()) {
        for (Iterator tableIterator = tables.iterator(); tableIterator.hasNext();) {
          if (X)
            break;
          I table = (I) tableIterator.next();
          ē(graph, th, table, 0);
        }
      }
      throw t;
    }
    if (!tables.isEmpty()) {
      for (Iterator tableIterator = tables.iterator(); tableIterator.hasNext();) {
        if (X)
          break;
        I table = (I) tableIterator.next();
        ē(graph, th, table, 0);
      }
    }
  }

  /**
   * Sets the given padding as left/right insets of all innermost columns and
   * top/bottom insets of all innermost rows of the table, enlarging them
   * where needed.
   */
  private void ē(final fA graph, final y.I.A.A_2 th, final I table,
                     final int padding) {
    final boolean X = LayoutResources.bailOut;
    // Leaf realizers are gathered once before any resizing; the move steps below shift them as
    // columns and rows grow.
    final ArrayList locatedNodes = new ArrayList();

    for (y.A.F y = th.ă(table.getNode()); y.ă();) {
      W child = y.ĉ();
      ē(graph, th, child, locatedNodes);
      y.Ă();
      if (X) {
        break;
      }
    }
    // Auto-resizing and the İ() flag are switched off during the edits and restored in finally,
    // also when resizing throws.
    final boolean isAutoResizing = table.isAutoResize();
    if (isAutoResizing) {
      table.setAutoResize(false);
    }
    final boolean isCompact = table.İ();
    if (isCompact) {
      table.Ă(false);
    }

    try {
      // traverse hierarchy to find inner-most configurations of a scope
      I.C_2 columns = table.Ō();
      final ArrayList worklist = new ArrayList();

      // fit columns
      worklist.addAll(columns.Ē());
      // Depth-first over nested columns; only columns without children get insets, parents are
      // expanded into the worklist.
      while (!worklist.isEmpty()) {
        if (X) {
          break;
        }
        I.K col = (I.K) worklist
            .remove(worklist.size() - 1);
        if (col.Đ() == 0) {
          // found inner-most current col configuration
          R colBox = col.ĉ();
          // Keeps two existing values of the column insets and puts padding in the other two,
          // whose sum is minWidth: padding 5 gives 10, so a column 7 wide grows by 3.
          R r = new R(colBox.Ą, padding, colBox.ā, padding);

          final double minWidth = r.ă + r.Ă;

          // fit column, only if smaller
          if (minWidth > col.ė()) {
            // Columns that are already wide enough are never shrunk.
            ē(table, locatedNodes, col, minWidth - col.ė());
          }
          col.ā(r);
        } else {
          worklist.addAll(col.Ē());
        }
      }

      worklist.addAll(columns.ā());
      while (!worklist.isEmpty()) {
        I.L row =
            (I.L) worklist
                .remove(worklist.size() - 1);
        if (row.Ă() == 0) {
          // found inner-most current row configuration
          R rowBox = row.ĉ();
          // Same scheme for rows: padding goes into the two values summed as minHeight.
          R r = new R(padding, rowBox.ă, padding, rowBox.Ă);

          final double minHeight = r.Ą + r.ā;

          // fit row, only if smaller
          if (minHeight > row.ą()) {
            ē(table, locatedNodes, row, minHeight - row.ą());
          }
          row.ā(r);
        } else {
          worklist.addAll(row.ā());
          if (X)
            break;
        }
      }
    } finally {
      if (isAutoResizing) {
        table.setAutoResize(isAutoResizing);
      }
      if (isCompact) {
        table.Ă(isCompact);
      }
    }
  }

  /**
   * Collects the realizers of the leaf nodes nested in the given node, or the
   * realizer of the node itself if it has no children.
   */
  private void ē(final fA graph, final y.I.A.A_2 th, final W node,
                     final Collection<MA> res) {
    final boolean X = LayoutResources.bailOut;
    // A group node with children is replaced by its nested leaves; a group without children and
    // any non-group node are added themselves.
    if (th.Ę(node)) {
      final y.A.F y = th.ă(node);
      if (y.ă()) {
        for (; y.ă();) {
          if (X) {
            return;
          }
          ē(graph, th, y.ĉ(), res);
          y.Ă();
          if (X) {
            break;
          }
        }
        return;
      }
    }
    res.add(graph.ğ(node));
  }

  /**
   * Widens the table node, the column and its enclosing columns by the given
   * amount and moves the collected nodes right of the column accordingly.
   */
  private void ē(final I table, final Collection<MA> locatedNodeRealizers,
                     final I.K col, final double updateWidth) {
    final boolean X = LayoutResources.bailOut;
    double y = table.getY();
    double x = table.getX();
    double w = table.getWidth();
    double h = table.getHeight();

    // area right of the column, nodes centered there are moved
    final double cell1Width = locatedNodeRealizers.isEmpty() ? x : col.Č().getMaxX();

    final Rectangle2D.Double croppingArea = new Rectangle2D.Double(cell1Width, y, x + w
        - cell1Width, h);
    table.setFrame(x, y, w + updateWidth, h);
    boolean rowMode = false;
    // widen the column and all enclosing columns
    I.K ownerInContainment = col;
    // Each enclosing column grows by the same amount so parents still contain their children; the
    // walk stops at the first parent that is not a column.
    while (ownerInContainment != null) {
      ownerInContainment
          .ą(ownerInContainment.ė() + updateWidth);
      rowMode =
          ownerInContainment.ĝ() instanceof I.K;
      if (X) {
        break;
      }
      if (rowMode) {
        ownerInContainment = (I.K) ownerInContainment
            .ĝ();
        if (X)
          continue;
      } else {
        ownerInContainment = null;
      }
    }

    if (rowMode || locatedNodeRealizers.isEmpty()) {
      // just resize, leave the rest as it is ...
      return;
    }
    for (Iterator it = locatedNodeRealizers.iterator(); it.hasNext();) {
      if (X)
        break;
      MA nodeRealizer = (MA) it.next();

      // Rectangle2D.contains counts the left edge as inside and the right edge as outside, so a
      // node centered exactly on the column's right edge moves and one centered on the old table
      // edge does not.
      if (croppingArea.contains(nodeRealizer.getCenterX(), nodeRealizer
          .getCenterY())) {
        nodeRealizer.moveBy(updateWidth, 0);
      }
      if (X)
        continue;
    }
  }

  /**
   * Heightens the table node, the row and its enclosing rows by the given
   * amount and moves the collected nodes below the row accordingly.
   */
  private void ē(final I table, final Collection<MA> locatedNodeRealizers,
                     final I.L row,
                     final double updateHeight) {
    final boolean X = LayoutResources.bailOut;
    double y = table.getY();
    double x = table.getX();
    double w = table.getWidth();
    double h = table.getHeight();

    // area below the row, nodes centered there are moved
    final double cell11Height = locatedNodeRealizers.isEmpty() ? y : row.Č().getMaxY();

    // Measured before the table frame is heightened, so the area spans from the row's bottom edge
    // to the old bottom of the table.
    final Rectangle2D.Double croppingArea = new Rectangle2D.Double(x, cell11Height, w, y + h
        - cell11Height);
    table.setFrame(x, y, w, h + updateHeight);
    boolean rowMode = true;
    // heighten the row and all enclosing rows
    I.L ownerInContainment = row;
    // Enclosing rows grow likewise, up to the first parent that is not a row.
    while (ownerInContainment != null) {
      ownerInContainment
          .ā(ownerInContainment.ą()
              + updateHeight);
      rowMode =
          ownerInContainment.č() instanceof I.L;
      if (X) {
        break;
      }
      if (rowMode) {
        ownerInContainment = (I.L) ownerInContainment
            .č();
        if (X)
          continue;
      } else {
        ownerInContainment = null;
      }
    }

    if (rowMode || locatedNodeRealizers.isEmpty()) {
      // just resize, leave the rest as it is ...
      return;
    }
    for (Iterator it = locatedNodeRealizers.iterator(); it.hasNext();) {
      if (X)
        break;
      MA nodeRealizer = (MA) it.next();

      // Same edge rule as for columns: a center on the row's bottom edge moves, one on the old
      // table bottom does not.
      if (croppingArea.contains(nodeRealizer.getCenterX(), nodeRealizer
          .getCenterY())) {
        nodeRealizer.moveBy(0, updateHeight);
      }
      if (X)
        continue;
    }
  }
}
