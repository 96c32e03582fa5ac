package y.J;

/**
 * Geometric helper functions.
 */
public class P {
  /**
   * The orientation of the points a, b, c: 1 for a left turn (counterclockwise in a y-up system),
   * -1 for a right turn, 0 if they are collinear.
   */
  public static int Ă(double ax, double ay, double bx, double by, double cx, double cy) {
    // This is the cross product of ab and ac, tested for exact zero with no tolerance.
    double c = (bx - ax) * (cy - ay) - (by - ay) * (cx - ax);
    return c > 0 ? 1 : c < 0 ? -1 : 0;
  }

  /** Whether the three points lie on one line. */
  public static boolean Ą(N a, N b, N c) {
    return Ă(a.ā, a.Ą, b.ā, b.Ą, c.ā, c.Ą) == 0;
  }

  /** The given angle in degrees. */
  public static double Ă(double radians) {
    return Math.toDegrees(radians);
  }

  /**
   * The intersection point of the line through (x1, y1) and (x2, y2) with the line through (x3, y3)
   * and (x4, y4), or null if the lines are parallel.
   */
  public static N ā(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
    double dx1 = x2 - x1, dy1 = y2 - y1, dx2 = x4 - x3, dy2 = y4 - y3;
    double d = dx1 * dy2 - dy1 * dx2;
    // Only exactly parallel lines give null. Nearly parallel lines give a point far away.
    if (d == 0) {
      return null;
    }
    // t is the parameter along the first line. Since these are lines, not segments, t may lie
    // outside [0, 1].
    double t = ((x3 - x1) * dy2 - (y3 - y1) * dx2) / d;
    return new N(x1 + t * dx1, y1 + t * dy1);
  }

  /** The intersection point of the line through p1 and p2 with the line through p3 and p4, or null. */
  public static N Ă(N p1, N p2, N p3, N p4) {
    return ā(p1.ā, p1.Ą, p2.ā, p2.Ą, p3.ā, p3.Ą, p4.ā, p4.Ą);
  }

  /**
   * The intersection point of the line through p with direction u and the line through q with
   * direction v, or null if they are parallel.
   */
  public static N ā(N p, F u, N q, F v) {
    // Each direction vector is turned into a second point on its line.
    return ā(p.ā, p.Ą, p.ā + u.ā(), p.Ą + u.Ă(), q.ā, q.Ą, q.ā + v.ā(), q.Ą + v.Ă());
  }
}
