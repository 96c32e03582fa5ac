package y.G;

import y.J.M;
import y.J.N;

/**
 * Edge label model that puts the label center at a point of a segment of the edge path, moved by
 * an offset. The parameter (d.A_2) gives the segment, the ratio along it, the offset, whether the
 * offset turns with the segment (1) or is absolute (0), and the angle of the label.
 */
public class d implements Y {
  /** Parameter of the model. */
  public static class A_2 {
    final int segment;
    final double ratio, angle;
    final y.J.F offset;
    final byte reference;

    /** Segment, ratio along it, offset, offset reference (0 absolute, 1 segment) and angle. */
    public A_2(int segment, double ratio, y.J.F offset, byte reference, double angle) {
      this.segment = segment;
      this.ratio = ratio;
      this.offset = offset;
      this.reference = reference;
      this.angle = angle;
    }
  }

  public Object ā() {
    return new A_2(0, 0.5, new y.J.F(0, 0), (byte) 0, 0);
  }

  public M ā(y.J.J size, Q_2 edge, r source, r target, Object parameter) {
    final A_2 p = (A_2) parameter;
    final N[] path = LA.path(edge, source, target);
    // Segment clamped to the path: segment 5 on a 3-point path becomes 1, and a negative one
    // becomes 0.
    final int s = Math.max(0, Math.min(p.segment, path.length - 2));
    final N a = path[s], b = path[s + 1];
    final double[] dir = LA.direction(a, b);
    double ox = p.offset.ā(), oy = p.offset.Ă();
    // Rotates the offset into the segment frame: direction (0, 1) turns offset (2, 0) into (0, 2).
    if (p.reference == 1) {
      final double tmp = ox;
      ox = ox * dir[0] - oy * dir[1];
      oy = tmp * dir[1] + oy * dir[0];
    }
    final M box = LA.box(size, dir, false, p.angle, false);
    // Example: a = (0, 0), b = (10, 0), ratio 0.5 gives (5, 0), plus the offset.
    box.Ą(a.ā + p.ratio * (b.ā - a.ā) + ox, a.Ą + p.ratio * (b.Ą - a.Ą) + oy);
    return box;
  }

  /** The parameter with the nearest segment point and the absolute offset to the box center. */
  public Object ā(M box, Q_2 edge, r source, r target) {
    final LA.A_2 near = (LA.A_2) new LA((byte) 0).ā(box, edge, source, target);
    final N[] path = LA.path(edge, source, target);
    final N a = path[near.segment], b = path[near.segment + 1], c = box.Ū();
    // The offset is written as absolute (reference 0), so it needs no rotation when read back.
    return new A_2(near.segment, near.ratio, new y.J.F(c.ā - a.ā - near.ratio * (b.ā - a.ā),
        c.Ą - a.Ą - near.ratio * (b.Ą - a.Ą)), (byte) 0, Math.atan2(box.ũ(), -box.Š()));
  }

  /** The only candidate is the current box of the label. */
  public y.A.a ā(I_2 label, Q_2 edge, r source, r target) {
    final y.A.a result = new y.A.a();
    // The candidate gets a new box built from the label's, not the label's own box object.
    final M box = new M(label.getOrientedBox());
    result.add(new u(box, ā(box, edge, source, target), label, false));
    return result;
  }
}
