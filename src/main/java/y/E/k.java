package y.E;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

import y.I.MA;
import y.I.fA;
import y.I.y_2;

/**
 * List and table cell renderer that draws a realizer in a cell of fixed size: a node realizer
 * (with its labels) or an edge realizer (drawn between two points), scaled down to fit.
 */
public class k extends JComponent implements ListCellRenderer<Object>, TableCellRenderer {

  private int width;
  private int height;
  /** The value of the cell being rendered. */
  protected Object value;
  /** Small graph that carries edge realizers while they are drawn. */
  private fA preview;
  private y.A.J edge;

  /** Creates a renderer with cells of the given size. */
  public k(int width, int height) {
    this.width = width;
    this.height = height;
    setOpaque(true);
  }

  /** Sets the cell width. */
  public void Ă(int width) {
    this.width = width;
  }

  /** Sets the cell height. */
  public void ā(int height) {
    this.height = height;
  }

  /** Cell width. */
  public int Ă() {
    return width;
  }

  /** Cell height. */
  public int ā() {
    return height;
  }

  @Override
  public Component getListCellRendererComponent(JList<?> list, Object value, int index,
      boolean selected, boolean focus) {
    // One component renders every cell: the value and colors are stored here and read when it is
    // painted.
    this.value = value;
    setBackground(selected ? list.getSelectionBackground() : list.getBackground());
    setForeground(selected ? list.getSelectionForeground() : list.getForeground());
    return this;
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
      boolean focus, int row, int column) {
    this.value = value;
    setBackground(selected ? table.getSelectionBackground() : table.getBackground());
    setForeground(selected ? table.getSelectionForeground() : table.getForeground());
    return this;
  }

  @Override
  public Dimension getPreferredSize() {
    return new Dimension(width, height);
  }

  @Override
  protected void paintComponent(Graphics g) {
    // A copy, so the translation, scale and stroke set while painting do not reach the caller's
    // graphics.
    Graphics2D g2 = (Graphics2D) g.create();
    g2.setColor(getBackground());
    g2.fillRect(0, 0, getWidth(), getHeight());
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    paintValue(g2);
    g2.dispose();
  }

  /** Draws the value: a node or edge realizer; other values are not drawn. */
  protected void paintValue(Graphics2D g) {
    if (value instanceof MA) {
      MA node = (MA) value;
      Rectangle2D box = new Rectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight());
      // The box starts at the node bounds and is widened to include the labels.
      node.calcUnionRect(box);
      fit(g, box);
      node.paint(g);
    } else if (value instanceof y_2) {
      paintEdge(g, ((y_2) value).createCopy());
    }
  }

  /** Draws an edge realizer between two points 100 apart. */
  protected void paintEdge(Graphics2D g, y_2 realizer) {
    // Built on first use and reused for every edge cell: two 1 by 1 nodes centred at (0,0) and
    // (100,0).
    if (preview == null) {
      preview = new fA();
      y.A.W source = preview.ć();
      y.A.W target = preview.ć();
      preview.ğ(source).setSize(1, 1);
      preview.ğ(target).setSize(1, 1);
      preview.ğ(source).setCenter(0, 0);
      preview.ğ(target).setCenter(100, 0);
      edge = preview.ā(source, target);
    }
    preview.ā(edge, realizer);
    // Spans the two node centres and is then widened to include the realizer's drawing.
    Rectangle2D box = new Rectangle2D.Double(0, 0, 100, 0);
    realizer.calcUnionRect(box);
    fit(g, box);
    realizer.paint(g);
  }

  /** Scales (never up) and moves the graphics so that the box is centred in the cell. */
  private void fit(Graphics2D g, Rectangle2D box) {
    // Leaves 2 pixels on each side and never enlarges. Max(1, ...) avoids dividing by a zero size,
    // as a straight edge's box has height 0. E.g. a 60 by 20 cell and a 100 by 10 box give min(1,
    // 0.56, 1.6) = 0.56.
    double scale = Math.min(1, Math.min((getWidth() - 4) / Math.max(1, box.getWidth()),
        (getHeight() - 4) / Math.max(1, box.getHeight())));
    // Order matters: the last translation applies first to drawing coordinates, moving the box
    // centre to the origin, then the scale, then the move to the cell centre.
    g.translate(getWidth() / 2.0, getHeight() / 2.0);
    g.scale(scale, scale);
    g.translate(-box.getCenterX(), -box.getCenterY());
  }
}
