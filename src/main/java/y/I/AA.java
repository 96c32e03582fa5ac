package y.I;

import java.awt.geom.GeneralPath;

/**
 * Polyline edge realizer whose bends may be drawn rounded.
 */
public class AA extends y_2 {
  private boolean smoothed;

  public AA() {
  }

  public AA(y_2 r) {
    super(r);
    if (r instanceof AA) {
      smoothed = ((AA) r).smoothed;
    }
  }

  public y_2 createCopy() {
    return new AA(this);
  }

  /** Sets whether bends are drawn as curves. */
  public void setSmoothedBends(boolean b) {
    smoothed = b;
  }

  /** The path through the points: at each bend the corner is cut by a curve of up to 10 units. */
  GeneralPath path(double[] p) {
    // Fewer than 6 coordinates means fewer than three points, so there is no bend to round.
    if (!smoothed || p.length < 6) {
      return super.path(p);
    }
    GeneralPath gp = new GeneralPath();
    gp.moveTo((float) p[0], (float) p[1]);
    // Visits only the inner points, the bends; the first and last points are the ends.
    for (int i = 2; i + 2 < p.length; i += 2) {
      double bx = p[i], by = p[i + 1];
      double[] in = towards(bx, by, p[i - 2], p[i - 1]), out = towards(bx, by, p[i + 2], p[i + 3]);
      gp.lineTo((float) in[0], (float) in[1]);
      // The bend itself is the control point, so the curve cuts the corner without passing through
      // it.
      gp.quadTo((float) bx, (float) by, (float) out[0], (float) out[1]);
    }
    gp.lineTo((float) p[p.length - 2], (float) p[p.length - 1]);
    return gp;
  }

  /** The point at most 10 units (and half the way) from (x, y) towards (tx, ty). */
  private static double[] towards(double x, double y, double tx, double ty) {
    // A zero distance gives f = 0 and avoids dividing by zero. Example: a neighbour 8 away gives a
    // cut of 4, one 50 away a cut of 10; half the way at most keeps the curves at both ends of a
    // short segment from overlapping.
    double d = Math.hypot(tx - x, ty - y), f = d == 0 ? 0 : Math.min(10, d / 2) / d;
    return new double[] {x + (tx - x) * f, y + (ty - y) * f};
  }
}
