package y.G.M;

import java.util.List;

/**
 * Base of the routers that bend along arcs around the centre: arcs are approximated by points a
 * step apart (four steps unless smooth); bends that turn less than the minimal angle are left out.
 */
public abstract class C_2 implements A_2 {
  private boolean smooth;
  private double step = 25, minAngle = 5;

  /** Sets whether arcs are smooth (points one step apart) or coarse (four steps apart). */
  public void ā(boolean smooth) {
    this.smooth = smooth;
  }

  /** Sets the step between the points of an arc. */
  public void Ă(double step) {
    this.step = step;
  }

  /** Sets the minimal turn of a bend, in degrees. */
  public void ā(double degrees) {
    minAngle = degrees;
  }

  /**
   * Adds the points of the curve from (r0, a0) to (r1, a1) (radius, angle), through the shorter
   * way around (straight out of or into the centre); the radius goes linearly, bulging out by
   * <code>bulge</code> in the middle.
   */
  void curve(List points, double r0, double a0, double r1, double a1, double bulge) {
    // A radius under 1e-6 counts as the centre. There is no turn, and the start angle takes the
    // end angle, so the curve leaves straight along a1.
    double turn = r0 < 1e-6 || r1 < 1e-6 ? 0 : L.A_2.ā(a0, a1, true);
    a0 = r0 < 1e-6 ? a1 : a0;
    if (turn > Math.PI) {
      turn -= 2 * Math.PI;
    }
    // Estimated length is the arc at the larger radius plus the radial change. For a quarter turn
    // at radius 100 and step 25 it is 157, so n = 7 and six inner points are added. When not
    // smooth, the step is 100, so n = 2 and one point is added.
    double length = Math.abs(turn) * Math.max(r0, r1) + Math.abs(r1 - r0);
    int n = (int) Math.ceil(length / (smooth ? step : 4 * step));
    // The end points are never added here. n of 0 or 1 adds nothing.
    for (int k = 1; k < n; k++) {
      double t = (double) k / n;
      // sin(PI t) is 0 at both ends and 1 in the middle, so the bulge only widens the middle.
      add(points, L.A_2.ă(r0 + (r1 - r0) * t + bulge * Math.sin(Math.PI * t), a0 + turn * t));
    }
  }

  /** Adds the point unless the path turns there by less than the minimal angle. */
  void add(List points, y.J.N p) {
    int n = points.size();
    // With fewer than two points there is no heading yet, so the point is kept.
    if (n >= 2) {
      y.J.N a = (y.J.N) points.get(n - 2), b = (y.J.N) points.get(n - 1);
      double t = Math.atan2(p.Ă() - b.Ă(), p.ā() - b.ā()) - Math.atan2(b.Ă() - a.Ă(), b.ā() - a.ā());
      // The heading change is normalised to 0..PI before comparing.
      t = Math.abs(Math.atan2(Math.sin(t), Math.cos(t)));
      if (Math.toDegrees(t) < minAngle) {
        // The previous point is dropped, not the new one, so nearly straight runs keep only their
        // ends.
        points.remove(n - 1);
      }
    }
    points.add(p);
  }
}
