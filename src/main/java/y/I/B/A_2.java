package y.I.B;

import java.awt.geom.Rectangle2D;

import y.I.ZB;
import y.I.aA;

/**
 * Mouse input handler of table nodes that adds a row: a double click in the table's own header
 * strip (left of the row headers), not on a label, adds a row labelled "Lane n" at the bottom.
 */
public class A_2 extends M {
  /** Whether the point lies in the table's own header strip and on none of its labels. */
  public boolean ā(double x, double y) {
    // No hit while ē is null.
    if (ē == null) {
      return false;
    }
    for (int i = 0; i < ē.labelCount(); i++) {
      if (ē.getLabel(i).getBox().Ă(x, y)) {
        return false;
      }
    }
    final Rectangle2D b = ē.getBoundingBox();
    // The strip's width is the table's left inset.
    return b.contains(x, y) && x < b.getX() + ē.table.insets.ă;
  }

  /** Takes the double click. */
  public boolean ā(aA e) {
    return ľ(e) && ā(e.ă(), e.ĉ());
  }

  /** Adds the row with its label. */
  public void Ă(aA e) {
    if (ā(e)) {
      final I t = ē;
      final I.L row = t.table.ċ();
      final ZB label = t.createNodeLabel();
      label.setText("Lane " + t.table.rows.size());
      t.ā(label, row, true, 0);
      t.addLabel(label);
      // Label width plus a margin of 20.
      row.Ă(label.getWidth() + 20);
      if (t.isAutoResize()) {
        t.Ĺ();
      }
      Ē.ă().œ();
    }
    // Called whether or not a row was added.
    Ă();
  }
}
