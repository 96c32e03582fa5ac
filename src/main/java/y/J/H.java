package y.J;

/**
 * Immutable line segment between two points.
 */
public class H implements D_2 {
  private final N s, e;

  /** Creates the segment from <code>start</code> to <code>end</code>. */
  public H(N start, N end) {
    s = start;
    e = end;
  }

  /** The start point. */
  public N ű() {
    return s;
  }

  /** The end point. */
  public N Ů() {
    return e;
  }

  /** The x distance from start to end. */
  public double Ű() {
    return e.ā - s.ā;
  }

  /** The y distance from start to end. */
  public double Ų() {
    return e.Ą - s.Ą;
  }

  /** The length. */
  public double Ŭ() {
    return N.Ą(s, e);
  }

  /** The vector from start to end. */
  public F ų() {
    return new F(e, s);
  }

  /** Whether the segment is vertical. */
  public boolean ů() {
    return s.ā == e.ā;
  }

  /** The bounding box. */
  public L ā() {
    return new L(Math.min(s.ā, e.ā), Math.min(s.Ą, e.Ą), Math.abs(Ű()), Math.abs(Ų()));
  }

  /** Whether the point lies on this segment (within 1e-6). */
  public boolean ć(N p) {
    double l = Ŭ();
    // This is the distance of p from the line through the segment: the cross product divided by
    // the length. A zero-length segment falls back to the distance from its start.
    double d = l == 0 ? N.Ą(s, p) : Math.abs(Ű() * (p.Ą - s.Ą) - Ų() * (p.ā - s.ā)) / l;
    // The tolerant bounds test restricts the check to the segment itself rather than the infinite
    // line.
    return d <= 1e-6 && p.ā >= Math.min(s.ā, e.ā) - 1e-6 && p.ā <= Math.max(s.ā, e.ā) + 1e-6
        && p.Ą >= Math.min(s.Ą, e.Ą) - 1e-6 && p.Ą <= Math.max(s.Ą, e.Ą) + 1e-6;
  }

  /** Whether this segment intersects the rectangle (borders included). */
  public boolean ą(L r) {
    // Clip the parameter range [0, 1] of the segment against the left, right, top and bottom
    // borders in turn.
    double t0 = 0, t1 = 1;
    double[] p = {-Ű(), Ű(), -Ų(), Ų()};
    double[] q = {s.ā - r.Š, r.Š + r.ş - s.ā, s.Ą - r.Ţ, r.Ţ + r.Ş - s.Ą};
    for (int i = 0; i < 4; i++) {
      // The segment runs parallel to this border, so it misses the rectangle exactly when its
      // start lies outside the border.
      if (p[i] == 0) {
        if (q[i] < 0) {
          return false;
        }
      } else {
        double t = q[i] / p[i];
        // A negative p means the segment enters across this border, which raises t0. A positive p
        // means it leaves, which lowers t1.
        if (p[i] < 0) {
          t0 = Math.max(t0, t);
        } else {
          t1 = Math.min(t1, t);
        }
        if (t0 > t1) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * The intersection point of two segments, or null if they don't meet. For overlapping collinear
   * segments, an end point that lies on both is returned.
   */
  public static N Ă(H a, H b) {
    double d = a.Ű() * b.Ų() - a.Ų() * b.Ű();
    double wx = b.s.ā - a.s.ā, wy = b.s.Ą - a.s.Ą;
    // A zero d means the segments are parallel or collinear, or one of them has zero length. Only
    // shared end points are then tried, in this order.
    if (d == 0) {
      N[] ends = {b.s, b.e, a.s, a.e};
      for (int i = 0; i < 4; i++) {
        if (a.ć(ends[i]) && b.ć(ends[i])) {
          return ends[i];
        }
      }
      return null;
    }
    // t is the parameter along a and u the parameter along b. The point lies on both segments only
    // when both are in [0, 1], ends included.
    double t = (wx * b.Ų() - wy * b.Ű()) / d;
    double u = (wx * a.Ų() - wy * a.Ű()) / d;
    return t < 0 || t > 1 || u < 0 || u > 1 ? null : new N(a.s.ā + t * a.Ű(), a.s.Ą + t * a.Ų());
  }
}
