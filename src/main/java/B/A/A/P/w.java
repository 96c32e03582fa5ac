/*
 * Renders a table cell as a small picture of a node or edge realizer: the value is wrapped in a
 * node or edge template, and an icon sized from the row height paints it; other values get no
 * icon.
 */
package B.A.A.P;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer of node and edge realizers: shows a small picture of the node or edge.
 */
public class w extends DefaultTableCellRenderer {
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
      int row, int column) {
    // Passing null instead of the value leaves the label without text, so the cell shows only the
    // icon.
    super.getTableCellRendererComponent(table, null, selected, focus, row, column);
    final B.A.A.B.M.Template t = value instanceof y.I.MA ? new B.A.A.B.M.D_2((y.I.MA) value)
        : value instanceof y.I.y_2 ? new B.A.A.B.M.E((y.I.y_2) value) : null;
    // Icon is two rows-minus-two wide, at least 8 high: row height 16 gives a 28×14 icon, row
    // height 6 gives 16×8.
    final int h = Math.max(8, table.getRowHeight(row) - 2);
    setIcon(t == null ? null : new Icon() {
      public void paintIcon(Component c, Graphics g, int x, int y) {
        g.translate(x, y);
        t.paint((Graphics2D) g, 2 * h, h);
        g.translate(-x, -y);
      }

      public int getIconWidth() {
        return 2 * h;
      }

      public int getIconHeight() {
        return h;
      }
    });
    return this;
  }
}
