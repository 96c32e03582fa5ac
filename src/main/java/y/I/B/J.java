package y.I.B;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import y.I.aA;

/**
 * Mouse input handler of table nodes that resizes rows and columns: a press within 3 units of the
 * bottom border of a row or the right border of a column (not the last one) starts a drag that
 * changes its height or width.
 */
public class J extends M {
  /**
   * A bit mask: bit 1 for rows, bit 2 for columns.
   */
  private byte parts = 3;
  private I.Part hit;
  private boolean dragging;
  private double start, size;

  /** Sets which parts are resized: 1 rows, 2 columns, 3 both. */
  public void ă(byte parts) {
    this.parts = parts;
  }

  /** Whether the point lies on the border of a row or column of the current table. */
  public boolean ā(double x, double y) {
    hit = null;
    if (ē != null) {
      if ((parts & 1) != 0) {
        hit = border(ē.table.rows, x, y);
      }
      // Rows are tested first, so a point on both kinds of border resizes the row.
      if (hit == null && (parts & 2) != 0) {
        hit = border(ē.table.columns, x, y);
      }
    }
    return hit != null;
  }

  private static I.Part border(java.util.List list, double x, double y) {
    for (int i = 0; i < list.size(); i++) {
      final I.Part p = (I.Part) list.get(i);
      // Nested parts are tested before their container, so the innermost border wins.
      final I.Part inner = border(p.children, x, y);
      if (inner != null) {
        return inner;
      }
      final Rectangle2D b = p.Č();
      // The last part of each list has no draggable border, because its bounds stretch to the end
      // of the area.
      if (i < list.size() - 1 && (p.column ? Math.abs(x - b.getMaxX()) <= 3 && y >= b.getY() && y <= b.getMaxY()
          : Math.abs(y - b.getMaxY()) <= 3 && x >= b.getX() && x <= b.getMaxX())) {
        return p;
      }
    }
    return null;
  }

  /** Takes a left press on a border, then the drags and the release of the resize. */
  public boolean ā(aA e) {
    final int id = e.ā().getID();
    return hit != null && (dragging ? id == MouseEvent.MOUSE_DRAGGED || id == MouseEvent.MOUSE_RELEASED : Ę(e));
  }

  /** Resizes the part by the distance dragged; the release ends the resize. */
  public void Ă(aA e) {
    final double at = hit.column ? e.ă() : e.ĉ();
    switch (e.ā().getID()) {
      case MouseEvent.MOUSE_PRESSED:
        dragging = true;
        start = at;
        size = hit.size;
        break;
      case MouseEvent.MOUSE_DRAGGED:
        // The size is measured from the press, not from the last drag. It never goes below the
        // minimum, labels included.
        hit.setSize(Math.max(hit.getMinimumSize(), size + at - start));
        Ē.ă().œ();
        break;
      default:
        // Any other event ends the resize and releases the part.
        dragging = false;
        hit = null;
        Ă();
    }
  }
}
