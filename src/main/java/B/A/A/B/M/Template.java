package B.A.A.B.M;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import y.I.fA;

/**
 * A palette entry: a graph element to be put into graphs.
 */
public abstract class Template {
  /** Puts the entry into the graph at (x, y). */
  public abstract void apply(fA graph, double x, double y);

  /** The bounds of the entry's drawing. */
  abstract Rectangle2D bounds();

  /** Paints the entry. */
  abstract void paintEntry(Graphics2D g);

  /** Paints the entry scaled into the box (0, 0, w, h), keeping its proportions. */
  public void paint(Graphics2D g, int w, int h) {
    final Rectangle2D b = bounds();
    // Leaves a 1-pixel margin per side and never scales above 1; Math.max guards zero sizes.
    // Example: bounds 100 by 50 in a 34 by 34 box gives min(32/100, 32/50) = 0.32.
    final double s = Math.min(1, Math.min((w - 2) / Math.max(1, b.getWidth()), (h - 2) / Math.max(1, b.getHeight())));
    // Works on a copy so the caller's Graphics keeps its transform and hints.
    final Graphics2D g2 = (Graphics2D) g.create();
    g2.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
    // Centres the scaled drawing; the last translate moves the bounds' corner to the origin first.
    g2.translate((w - b.getWidth() * s) / 2, (h - b.getHeight() * s) / 2);
    g2.scale(s, s);
    g2.translate(-b.getX(), -b.getY());
    paintEntry(g2);
    g2.dispose();
  }
}
