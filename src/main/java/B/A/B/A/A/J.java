package B.A.B.A.A;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import y.I.MA;
import y.I.SA;

/**
 * Part of a BPMN node's look: it has a box in the node (by default the node's bounds), paints
 * itself there, takes the points of its box for hit tests and tells the size it needs.
 */
public abstract class J implements SA.L, SA.K {
  /** Margin of the part's icon within its shape, in percent of the shape's size (0: the part's default). */
  int inset;

  /** Sets the margin of the part's icon within its shape, in percent of the shape's size. */
  public void Ē(int inset) {
    this.inset = inset;
  }

  /** The box of the part in the node: the node's bounds. */
  protected Rectangle2D ŧ(MA r) {
    return r.getBoundingBox();
  }

  /** The icon box in the shape's box: the box less the margin (the default margin if none is set) on every side. */
  Rectangle2D icon(Rectangle2D b, int defaultInset) {
    // The percent becomes a fraction: an inset of 25 on a 40-wide box leaves a 20-wide icon at 10
    // in. An inset of 0 or less takes the default, and an inset of 50 leaves no width.
    final double m = (inset > 0 ? inset : defaultInset) / 100.0;
    return new Rectangle2D.Double(b.getX() + b.getWidth() * m, b.getY() + b.getHeight() * m, b.getWidth() * (1 - 2 * m),
        b.getHeight() * (1 - 2 * m));
  }

  /** The hot spot of the part (where a click opens or closes a group): its box by default. */
  Rectangle2D hot(MA r) {
    return ŧ(r);
  }

  /** The size the part needs; none by default. */
  y.J.J ŭ(MA r) {
    return new y.J.J(0, 0);
  }

  /** Paints the part into the box. */
  abstract void Ă(MA r, Graphics2D g, Rectangle2D box);

  /** Paints the part. */
  public void Ă(MA r, Graphics2D g) {
    // All painting goes through the part's box, so overriding ŧ moves painting and hit tests
    // together.
    Ă(r, g, ŧ(r));
  }

  /** Paints the part (fast rendering: the same). */
  public void ā(MA r, Graphics2D g) {
    Ă(r, g);
  }

  /** Whether the point lies in the part's box. */
  public boolean ā(MA r, double x, double y) {
    return ŧ(r).contains(x, y);
  }

  /** The square of the box's smaller side, centred in the box. */
  static Rectangle2D square(Rectangle2D b) {
    // A 40 x 20 box at (0, 0) gives a 20 x 20 square at (10, 0).
    final double s = Math.min(b.getWidth(), b.getHeight());
    return new Rectangle2D.Double(b.getCenterX() - s / 2, b.getCenterY() - s / 2, s, s);
  }

  /** Fills the shape with the node's fill colours (a gradient for two) unless transparent. */
  static void fill(MA r, Graphics2D g, java.awt.Shape s) {
    // Transparent nodes and nodes without a fill colour are not filled at all.
    if (!r.isTransparent() && r.getFillColor() != null) {
      final Rectangle2D b = s.getBounds2D();
      // The gradient runs from the top left to the bottom right of the shape's own bounds, not the
      // node's.
      g.setPaint(r.getFillColor2() == null ? (java.awt.Paint) r.getFillColor()
          : new java.awt.GradientPaint((float) b.getX(), (float) b.getY(), r.getFillColor(), (float) b.getMaxX(),
              (float) b.getMaxY(), r.getFillColor2()));
      g.fill(s);
    }
  }

  /** Draws the shape with the node's line colour and line type. */
  static void draw(MA r, Graphics2D g, java.awt.Shape s) {
    // Without a line colour no outline is drawn, and the stroke is left as it was.
    if (r.getLineColor() != null) {
      g.setColor(r.getLineColor());
      g.setStroke(r.getLineType());
      g.draw(s);
    }
  }

  /** The colour of icons: the icon line colour of the node, else its line colour, else black. */
  static java.awt.Color iconColor(MA r) {
    final java.awt.Color c = Bpmn.getIconLineColor(r);
    return c != null ? c : r.getLineColor() != null ? r.getLineColor() : java.awt.Color.black;
  }
}
