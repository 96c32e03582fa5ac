package y.I;

/**
 * Edge label model: the parameter {@link A_2} names a segment of the path (negative: counted from the target end,
 * -1 the last), a ratio along it and a distance from it; the label box is centred there.
 */
public class JA implements y.G.Y {

  /** Model parameter of {@link JA}. */
  public static class A_2 {
    final int segment;
    final double ratio, distance, angle;
    final boolean distanceToCenter;
    final byte position;

    /** Creates a parameter: segment, ratio along it, distance, whether to the label centre, side, angle. */
    public A_2(int segment, double ratio, double distance, boolean distanceToCenter, byte position, double angle) {
      this.segment = segment;
      this.ratio = ratio;
      this.distance = distance;
      this.distanceToCenter = distanceToCenter;
      this.position = position;
      this.angle = angle;
    }

    /** Segment, ratio, distance, distance-to-centre flag, side and angle of the parameter (for writing). */
    public Object[] values() { return new Object[] {segment, ratio, distance, distanceToCenter, position, angle}; }
  }

  /**
   * The point at the ratio of the given segment of the polyline (x, y pairs), moved by the distance to the left
   * of the segment direction, followed by that direction; Integer.MIN_VALUE stands for the whole path.
   */
  static double[] at(double[] p, int segment, double ratio, double dist) {
    // A path of n segments has n + 1 points. Negative indices count from the end and are clamped
    // to the first segment; large indices are clamped to the last. Example with n 3: -1 gives 2,
    // -5 gives 0, 7 gives 2.
    int n = p.length / 2 - 1, s0 = 0, s1 = n;
    // Integer.MIN_VALUE keeps s0 0 and s1 n, so the ratio runs along the whole path.
    if (segment != Integer.MIN_VALUE) {
      s0 = segment < 0 ? Math.max(0, n + segment) : Math.min(segment, n - 1);
      s1 = s0 + 1;
    }
    double total = 0;
    for (int i = s0; i < s1; i++) {
      total += Math.hypot(p[2 * i + 2] - p[2 * i], p[2 * i + 3] - p[2 * i + 1]);
    }
    double want = total * ratio;
    for (int i = s0; i < s1; i++) {
      double dx = p[2 * i + 2] - p[2 * i], dy = p[2 * i + 3] - p[2 * i + 1], l = Math.hypot(dx, dy);
      // The last segment takes any remainder, and t is capped at 1, so a ratio above 1 stops at
      // the path's end.
      if (want <= l || i == s1 - 1) {
        // The normal (dy, -dx) / l points to the left of the direction in screen coordinates. A
        // zero-length segment gives its start point with no offset.
        double t = l == 0 ? 0 : Math.min(1, want / l), nx = l == 0 ? 0 : dy / l, ny = l == 0 ? 0 : -dx / l;
        return new double[] {p[2 * i] + dx * t + nx * dist, p[2 * i + 1] + dy * t + ny * dist, dx, dy};
      }
      want -= l;
    }
    // Reached only when there is no segment to walk.
    return new double[] {p[0], p[1], 1, 0};
  }

  double defaultAngle, defaultDistance = 10;
  boolean autoRotation, autoFlip;

  /** Sets the angle (radians) of the default parameter. */
  public void Đ(double a) { defaultAngle = a; }
  /** Sets the distance of the default parameter. */
  public void đ(double d) { defaultDistance = d; }
  /** Sets whether labels turn with the direction of their segment. */
  public void Ĉ(boolean b) { autoRotation = b; }
  /** Sets whether turned labels are flipped so that their text never stands upside down. */
  public void ć(boolean b) { autoFlip = b; }

  private static double[] points(y.G.Q_2 e, y.G.r s, y.G.r t) {
    int n = e.pointCount();
    // Holds the source end, n bends and the target end. Each end is the node centre plus the port
    // offset.
    double[] p = new double[2 * n + 4];
    p[0] = s.getX() + s.getWidth() / 2 + e.getSourcePoint().ā;
    p[1] = s.getY() + s.getHeight() / 2 + e.getSourcePoint().Ą;
    for (int i = 0; i < n; i++) {
      p[2 * i + 2] = e.getPoint(i).ā;
      p[2 * i + 3] = e.getPoint(i).Ą;
    }
    p[2 * n + 2] = t.getX() + t.getWidth() / 2 + e.getTargetPoint().ā;
    p[2 * n + 3] = t.getY() + t.getHeight() / 2 + e.getTargetPoint().Ą;
    return p;
  }

  /** The default parameter: the middle of the first segment, on the path, with the default distance and angle. */
  public Object ā() {
    return new A_2(0, 0.5, defaultDistance, true, (byte) 0, defaultAngle);
  }

  /** The box of a label of the size at the parameter. */
  public y.J.M ā(y.J.J size, y.G.Q_2 e, y.G.r s, y.G.r t, Object param) {
    A_2 a = param instanceof A_2 ? (A_2) param : (A_2) ā();
    // Position 0 puts the label on the path and ignores the distance. Without distanceToCenter,
    // half the label height is added, so the near edge sits at the distance. Example: distance 10
    // and height 20 give 20.
    double d = a.position == 0 ? 0 : a.distance + (a.distanceToCenter ? 0 : size.Ş / 2);
    double[] c = at(points(e, s, t), a.segment, a.ratio, d);
    // (ux, uy) is the label's up vector. Angle 0 gives (0, -1), which is upright.
    double th = a.angle + (autoRotation ? Math.atan2(c[3], c[2]) : 0), ux = Math.sin(th), uy = -Math.cos(th);
    // When the up vector points down, the label is turned by 180° so its text stays upright.
    if (autoFlip && uy > 0) {
      ux = -ux;
      uy = -uy;
    }
    double w = size.ş, h = size.Ş;
    // The corner is offset by half the width and half the height along the label's axes, so the
    // box centre lands on the point.
    return new y.J.M(c[0] - (-uy * w + ux * h) / 2, c[1] - (ux * w + uy * h) / 2, w, h, ux, uy);
  }

  /** The parameter on the segment nearest to the box centre, with the ratio of its foot point. */
  public Object ā(y.J.M box, y.G.Q_2 e, y.G.r s, y.G.r t) {
    double[] p = points(e, s, t);
    y.J.N c = box.Ū();
    int best = 0;
    double bd = Double.MAX_VALUE, br = 0.5, sd = 0;
    // i steps over the start points of the segments, and i / 2 is the segment index.
    for (int i = 0; i + 3 < p.length; i += 2) {
      double dx = p[i + 2] - p[i], dy = p[i + 3] - p[i + 1], l2 = dx * dx + dy * dy;
      // The foot ratio is clamped to 0 to 1, so the nearest point lies on the segment.
      double r = l2 == 0 ? 0 : Math.max(0, Math.min(1, ((c.ā - p[i]) * dx + (c.Ą - p[i + 1]) * dy) / l2));
      double d = Math.hypot(p[i] + r * dx - c.ā, p[i + 1] + r * dy - c.Ą);
      if (d < bd) {
        bd = d;
        best = i / 2;
        br = r;
        // The distance is positive on the side that at() moves to for a positive distance, so the
        // parameter reproduces the label's side.
        sd = (c.ā - p[i]) * dy - (c.Ą - p[i + 1]) * dx < 0 ? -d : d;
      }
    }
    // A centre closer than 1 unit counts as on the path. The angle is reset to 0.
    return new A_2(best, br, sd, true, (byte) (bd < 1 ? 0 : 1), 0);
  }

  /** Candidate boxes: the middle of each segment. */
  public y.A.a ā(y.G.I_2 label, y.G.Q_2 e, y.G.r s, y.G.r t) {
    y.A.a l = new y.A.a();
    y.J.M b = label.getOrientedBox();
    // pointCount bends give pointCount + 1 segments, so each segment gets one candidate.
    for (int i = 0; i <= e.pointCount(); i++) {
      A_2 p = new A_2(i, 0.5, 0, true, (byte) 0, 0);
      l.add(new y.G.u(ā(b.Ŧ(), e, s, t, p), p, label, false));
    }
    return l;
  }

  /** Default angle, default distance, auto-rotation and auto-flipping of the model (for writing). */
  public Object[] values() { return new Object[] {defaultAngle, defaultDistance, autoRotation, autoFlip}; }
}
