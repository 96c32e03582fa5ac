package y.I;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Shape node realizer: paints a node as one of several shapes. Shape types: 0 rectangle, 1 round rectangle,
 * 2 ellipse, 3 triangle, 4 parallelogram, 5 hexagon, 6 diamond, 7 octagon.
 */
public class g extends MA {

  /**
   * The default 0 is the rectangle.
   */
  byte shapeType;

  /** Creates a rectangle realizer. */
  public g() {
  }

  /** Creates a copy of the given realizer; the shape type is taken over if it is a shape realizer. */
  public g(MA r) {
    super(r);
    // Copying from a realizer that is not a g keeps type 0, a rectangle.
    if (r instanceof g) {
      shapeType = ((g) r).shapeType;
    }
  }

  /** Returns a copy of this realizer. */
  public MA createCopy() {
    return new g(this);
  }

  /** The shape type. */
  public byte getShapeType() {
    return shapeType;
  }

  /** Sets the shape type. */
  public void setShapeType(byte t) {
    shapeType = t;
  }

  /** The outline of the node for the current bounds and shape type. */
  Shape shape() {
    double w = width, h = height, r = x + w, b = y + h, cx = x + w / 2, cy = y + h / 2;
    switch (shapeType) {
      case 1:
        // The corner arc is a fixed 10 by 10, whatever the node size.
        return new RoundRectangle2D.Double(x, y, w, h, 10, 10);
      case 2:
        return new Ellipse2D.Double(x, y, w, h);
      case 3:
        return poly(new double[] {cx, y, r, b, x, b});
      case 4:
        // The top edge is shifted right by a quarter width. Example: x = 0, w = 40 gives a top
        // from 10 to 40 and a bottom from 0 to 30.
        return poly(new double[] {x + w / 4, y, r, y, r - w / 4, b, x, b});
      case 5:
        return poly(new double[] {x + w / 4, y, r - w / 4, y, r, cy, r - w / 4, b, x + w / 4, b, x, cy});
      case 6:
        return poly(new double[] {cx, y, r, cy, cx, b, x, cy});
      case 7:
        // The corners are cut in by 0.29 of each side. For a 100 by 50 node that is 29 across and
        // 14.5 down.
        double dx = w * 0.29, dy = h * 0.29;
        return poly(new double[] {x + dx, y, r - dx, y, r, y + dy, r, b - dy, r - dx, b, x + dx, b, x, b - dy, x, y + dy});
      default:
        return new Rectangle2D.Double(x, y, w, h);
    }
  }

  private static Shape poly(double[] p) {
    GeneralPath gp = new GeneralPath();
    // GeneralPath holds float coordinates, so the doubles are narrowed here.
    gp.moveTo((float) p[0], (float) p[1]);
    for (int i = 2; i < p.length; i += 2) {
      gp.lineTo((float) p[i], (float) p[i + 1]);
    }
    gp.closePath();
    return gp;
  }

  /** Paints the shape. */
  protected void paintNode(Graphics2D gfx) {
    paintShape(gfx, shape());
  }

  /** Whether (x, y) lies inside the shape. */
  public boolean contains(double px, double py) {
    // The rectangle keeps the superclass test. The other types test their outline.
    return shapeType == 0 ? super.contains(px, py) : shape().contains(px, py);
  }
}
