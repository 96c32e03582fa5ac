package y.G;

import java.util.ArrayList;
import java.util.List;

import y.J.M;
import y.J.N;

/**
 * Rotated slider edge label model: a label slides along the segments of the edge, either centered
 * on the edge (mode 0) or beside it at a distance (mode 1). The parameter (LA.A_2) gives the
 * segment, the ratio along it and the side.
 */
public class LA implements Y {
  private final byte mode;
  private double distance, angle;
  private boolean autoRotate, autoFlip, sideRelativeToEdge;

  /** Parameter of the model: segment index, ratio along the segment, and side. */
  public static class A_2 {
    final int segment;
    final double ratio;
    final boolean inverted;

    /** Segment index, ratio (0 at its start, 1 at its end) and whether the other side is meant. */
    public A_2(int segment, double ratio, boolean inverted) {
      this.segment = segment;
      this.ratio = ratio;
      this.inverted = inverted;
    }

    /** Segment, ratio and inverted flag of the parameter (for writing). */
    public Object[] values() { return new Object[] {segment, ratio, inverted}; }
  }

  /** A model of the mode: 0 centered on the edge, 1 beside it. */
  public LA(byte mode) {
    this.mode = mode;
  }

  /** Sets the distance of side labels to the edge. */
  public void Ċ(double distance) {
    this.distance = distance;
  }

  /** Sets whether labels turn with their segment. */
  public void ă(boolean autoRotate) {
    this.autoRotate = autoRotate;
  }

  /** Sets whether labels that would be upside down are turned by 180 degrees. */
  public void Ă(boolean autoFlip) {
    this.autoFlip = autoFlip;
  }

  /** Sets the angle (radians) of the labels. */
  public void Ĉ(double angle) {
    this.angle = angle;
  }

  /** Sets whether the side is left or right of the edge flow (else above or below). */
  public void ā(boolean sideRelativeToEdge) {
    this.sideRelativeToEdge = sideRelativeToEdge;
  }

  /**
   * The default parameter is the middle of the first segment, on the non-inverted side.
   */
  public Object ā() {
    return new A_2(0, 0.5, false);
  }

  public M ā(y.J.J size, Q_2 edge, r source, r target, Object parameter) {
    final A_2 p = (A_2) parameter;
    final N[] path = path(edge, source, target);
    // The path always has at least the two end points. An index past the last segment uses the
    // last segment, and a negative index uses the first.
    final int s = Math.max(0, Math.min(p.segment, path.length - 2));
    final N a = path[s], b = path[s + 1];
    final double[] d = direction(a, b);
    final M box = box(size, d, autoRotate, angle, autoFlip);
    // The ratio is not clamped. A ratio below 0 or above 1 puts the centre beyond the segment's
    // ends.
    double cx = a.ā + p.ratio * (b.ā - a.ā), cy = a.Ą + p.ratio * (b.Ą - a.Ą);
    if (mode != 0) {
      final double[] n = normal(d, sideRelativeToEdge, p.inverted);
      // Half the box's extent along the normal is added, so the nearest side of the box is
      // `distance` away from the edge, not its centre.
      final double off = distance + extent(box, n) / 2;
      cx += n[0] * off;
      cy += n[1] * off;
    }
    box.Ą(cx, cy);
    return box;
  }

  /**
   * Inverse of placement: finds the point nearest to the box centre over all segments. On ties the
   * earlier segment wins because the comparison is strict.
   */
  public Object ā(M box, Q_2 edge, r source, r target) {
    final N[] path = path(edge, source, target);
    final N c = box.Ū();
    int best = 0;
    double bestRatio = 0, bestDist = Double.MAX_VALUE;
    for (int i = 0; i + 1 < path.length; i++) {
      final N a = path[i], b = path[i + 1];
      final double dx = b.ā - a.ā, dy = b.Ą - a.Ą, len2 = dx * dx + dy * dy;
      // The projection is clamped to the segment. A zero-length segment gives t = 0 and avoids
      // dividing by zero.
      final double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((c.ā - a.ā) * dx + (c.Ą - a.Ą) * dy) / len2));
      final double dist = N.ā(c.ā, c.Ą, a.ā + t * dx, a.Ą + t * dy);
      if (dist < bestDist) {
        bestDist = dist;
        best = i;
        bestRatio = t;
      }
    }
    final N a = path[best], b = path[best + 1];
    // The normal is taken non-inverted, so a negative offset along it maps to `inverted` = true,
    // matching how placement flips the side.
    final double[] n = normal(direction(a, b), sideRelativeToEdge, false);
    final double side = (c.ā - a.ā - bestRatio * (b.ā - a.ā)) * n[0] + (c.Ą - a.Ą - bestRatio * (b.Ą - a.Ą)) * n[1];
    return new A_2(best, bestRatio, side < 0);
  }

  /** Candidates at a quarter, half and three quarters of each segment, on both sides in mode 1. */
  public y.A.a ā(I_2 label, Q_2 edge, r source, r target) {
    final y.A.a result = new y.A.a();
    final int segments = path(edge, source, target).length - 1;
    for (int i = 0; i < segments; i++) {
      for (int q = 1; q < 4; q++) {
        // Mode 0 has no sides, so only the non-inverted parameter is offered.
        for (int side = 0; side < (mode == 0 ? 1 : 2); side++) {
          final A_2 p = new A_2(i, q / 4.0, side == 1);
          result.add(new u(ā(label.getOrientedBox().Ŧ(), edge, source, target, p), p, label,
              mode == 0));
        }
      }
    }
    return result;
  }

  /** Absolute source (or target) end of the edge. */
  static N end(Q_2 edge, r node, boolean source) {
    final N p = source ? edge.getSourcePoint() : edge.getTargetPoint();
    // The edge's end points are offsets from the node centre. For example, a node at (10, 20) of
    // size 40 x 30 with offset (5, 0) gives (35, 35).
    return new N(node.getX() + node.getWidth() / 2 + p.ā, node.getY() + node.getHeight() / 2 + p.Ą);
  }

  /** The whole path of the edge: source end, bends, target end. */
  static N[] path(Q_2 edge, r source, r target) {
    final List points = new ArrayList();
    points.add(end(edge, source, true));
    for (int i = 0; i < edge.pointCount(); i++) {
      points.add(edge.getPoint(i));
    }
    points.add(end(edge, target, false));
    return (N[]) points.toArray(new N[points.size()]);
  }

  /** Unit direction from a to b ((1, 0) for equal points). */
  static double[] direction(N a, N b) {
    final double dx = b.ā - a.ā, dy = b.Ą - a.Ą, len = Math.sqrt(dx * dx + dy * dy);
    // A fallback for zero-length segments keeps the normal and the box defined.
    return len == 0 ? new double[] {1, 0} : new double[] {dx / len, dy / len};
  }

  /**
   * Unit normal of the direction: left of the flow if relative, else the upper side; the other
   * side if inverted.
   */
  static double[] normal(double[] d, boolean relative, boolean inverted) {
    // Quarter turn of d. For d = (1, 0) this gives (0, -1).
    double nx = d[1], ny = -d[0];
    // When the side is not relative to the edge, the flip makes ny < 0, or ny = 0 with nx < 0. The
    // side then no longer depends on the edge's direction: d = (-1, 0) also ends with (0, -1).
    if (!relative && (ny > 0 || ny == 0 && nx > 0)) {
      nx = -nx;
      ny = -ny;
    }
    return inverted ? new double[] {-nx, -ny} : new double[] {nx, ny};
  }

  /** A box of the size at the origin, turned by the angle (and with the direction if rotating). */
  static M box(y.J.J size, double[] d, boolean rotate, double angle, boolean flip) {
    // The up vector is (0, -1) without rotation and the segment's normal with it. It is then
    // turned by the angle.
    double ux = rotate ? d[1] : 0, uy = rotate ? -d[0] : -1;
    final double cos = Math.cos(angle), sin = Math.sin(angle);
    double rx = ux * cos - uy * sin, ry = ux * sin + uy * cos;
    // Flipping keeps the up vector from pointing towards positive y.
    if (flip && ry > 0) {
      rx = -rx;
      ry = -ry;
    }
    return new M(0, 0, size.ř(), size.Ś(), rx, ry);
  }

  /** Extent of the box along the unit vector. */
  static double extent(M box, double[] n) {
    final double ux = box.ũ(), uy = box.Š();
    // This is the projection of the box onto n. For n along the up vector, only the first term
    // counts.
    return Math.abs(n[0] * ux + n[1] * uy) * box.š() + Math.abs(-n[0] * uy + n[1] * ux) * box.ť();
  }

  /** Mode, distance, angle, auto-rotation, auto-flipping and side-relative-to-edge of the model (for writing). */
  public Object[] values() { return new Object[] {mode, distance, angle, autoRotate, autoFlip, sideRelativeToEdge}; }
}
