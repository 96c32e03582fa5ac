package D.A.A.A;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Path2D;

import y.I.MA;
import y.I.SA;

/**
 * Base of the flowchart symbol painters: fills the symbol's outline with the node's fill colours
 * (a gradient when there is a second one), draws outline and inner lines in the node's line colour,
 * and tests hits against the outline.
 */
public abstract class FlowchartPainter implements SA.L, SA.K {
  /** The outline of the symbol in the box. */
  abstract Shape outline(MA r, double x, double y, double w, double h);

  /** Inner lines of the symbol in the box, or null. */
  Shape lines(MA r, double x, double y, double w, double h) {
    // By default a symbol has no inner lines.
    return null;
  }

  /** Paints the symbol. */
  public void Ă(MA r, Graphics2D g) {
    paint(r, g, true);
  }

  /** Paints the symbol with a plain fill. */
  public void ā(MA r, Graphics2D g) {
    paint(r, g, false);
  }

  private void paint(MA r, Graphics2D g, boolean gradient) {
    double x = r.getX(), y = r.getY(), w = r.getWidth(), h = r.getHeight();
    Shape s = outline(r, x, y, w, h);
    Color f = r.getFillColor(), f2 = r.getFillColor2();
    // Transparent nodes and nodes without a fill colour are not filled.
    if (f != null && !r.isTransparent()) {
      // The gradient runs diagonally from the top left to the bottom right corner, only on the
      // full paint and only with a second colour.
      g.setPaint(gradient && f2 != null
          ? new GradientPaint((float) x, (float) y, f, (float) (x + w), (float) (y + h), f2) : f);
      g.fill(s);
    }
    Color l = r.getLineColor();
    // Without a line colour, neither the outline nor the inner lines are drawn.
    if (l != null) {
      g.setColor(r.isSelected() ? l.brighter() : l);
      // A default BasicStroke is used when there is no line type.
      g.setStroke(r.getLineType() != null ? r.getLineType() : new BasicStroke());
      g.draw(s);
      Shape inner = lines(r, x, y, w, h);
      if (inner != null) {
        g.draw(inner);
      }
    }
  }

  /** Whether (x, y) lies inside the symbol. */
  public boolean ā(MA r, double px, double py) {
    // Only the outline counts, so a symbol whose outline is its whole box is hit anywhere in the
    // box.
    return outline(r, r.getX(), r.getY(), r.getWidth(), r.getHeight()).contains(px, py);
  }

  /** A closed polygon through the points (x, y pairs). */
  static Path2D polygon(double... p) {
    Path2D.Double path = new Path2D.Double();
    // Needs an even count of at least two values.
    path.moveTo(p[0], p[1]);
    for (int i = 2; i < p.length; i += 2) {
      path.lineTo(p[i], p[i + 1]);
    }
    path.closePath();
    return path;
  }

  /** An open line through the points (x, y pairs). */
  static Path2D line(double... p) {
    Path2D.Double path = new Path2D.Double();
    // Needs an even count of at least two values; the path is left open.
    path.moveTo(p[0], p[1]);
    for (int i = 2; i < p.length; i += 2) {
      path.lineTo(p[i], p[i + 1]);
    }
    return path;
  }
}
