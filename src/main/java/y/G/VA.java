package y.G;

import y.J.M;
import y.J.N;

/**
 * Rotated discrete edge label model: a label sits at one of nine positions, near the source end
 * (tail), in the middle (center) or near the target end (head), each on the edge or on one of its
 * two sides. Position bits: 1 shead, 2 head, 4 thead, 8 stail, 16 tail, 32 ttail, 64 scenter,
 * 128 center, 256 tcenter (s: left of the flow, t: right of it). The parameter is a VA.A_2.
 */
public class VA implements Y {
  private final int candidates;
  private double angle, distance = 2;
  private boolean autoRotate, autoFlip, relativeToSegment;

  /** Parameter of the model: one position bit. */
  public static class A_2 {
    final int position;

    public A_2(int position) {
      this.position = position;
    }

    /** The position bit of the parameter (for writing). */
    public int getPosition() { return position; }
  }

  /** A model that offers the positions of the mask. */
  public VA(int candidateMask) {
    candidates = candidateMask;
  }

  /** Sets whether labels turn with their segment. */
  public void ą(boolean autoRotate) {
    this.autoRotate = autoRotate;
  }

  /** Sets whether labels that would be upside down are turned by 180 degrees. */
  public void Ą(boolean autoFlip) {
    this.autoFlip = autoFlip;
  }

  /** Sets the angle (radians) of the labels. */
  public void č(double angle) {
    this.angle = angle;
  }

  /** Sets the distance of the labels to the edge and its ends. */
  public void ď(double distance) {
    this.distance = distance;
  }

  /** Sets whether the positions lie on the middle segment instead of the whole path. */
  public void Ć(boolean relativeToSegment) {
    this.relativeToSegment = relativeToSegment;
  }

  /** Center if offered, else the lowest offered position. */
  public Object ā() {
    // A mask of 0 still yields center (128) even though it is not offered; mask 8 alone yields 8.
    return new A_2((candidates & 128) != 0 || candidates == 0 ? 128 : Integer.lowestOneBit(candidates));
  }

  public M ā(y.J.J size, Q_2 edge, r source, r target, Object parameter) {
    final int pos = ((A_2) parameter).position;
    // measured along the path clipped at the node borders, as the edge is drawn
    N[] path = LayoutUtils.clipPath(edge, source, target).Ć();
    // A clipped path with fewer than two points falls back to the unclipped path.
    if (path.length < 2) {
      path = LA.path(edge, source, target);
    }
    if (relativeToSegment) {
      // Index of the middle segment: 4 points (3 segments) give 1, so path[1] to path[2]; 2 points
      // give 0.
      final int mid = (path.length - 2) / 2;
      path = new N[] {path[mid], path[mid + 1]};
    }
    double total = 0;
    for (int i = 0; i + 1 < path.length; i++) {
      total += N.Ą(path[i], path[i + 1]);
    }
    // Bit index / 3 is the row and bit index % 3 the column: ttail (32) is index 5, so row 1
    // (tail) and column 2 (t).
    final int row = Integer.numberOfTrailingZeros(pos) / 3, column = Integer.numberOfTrailingZeros(pos) % 3;
    final double[] d0 = LA.direction(path[0], path[1]);
    final M probe = LA.box(size, d0, autoRotate, angle, autoFlip);
    // Puts the label center the distance plus half the label extent away from the path end.
    final double along = distance + LA.extent(probe, d0) / 2;
    // row 0 head, 1 tail, 2 center
    double at = row == 0 ? total - along : row == 1 ? along : total / 2;
    // Clamped so that on a short path the point stays on the path.
    at = Math.max(0, Math.min(total, at));
    int seg = 0;
    // The last segment takes any remainder, so seg never goes past path.length - 2.
    while (seg + 2 < path.length && at > N.Ą(path[seg], path[seg + 1])) {
      at -= N.Ą(path[seg], path[seg + 1]);
      seg++;
    }
    final N a = path[seg], b = path[seg + 1];
    final double[] d = LA.direction(a, b);
    final M box = LA.box(size, d, autoRotate, angle, autoFlip);
    double cx = a.ā + d[0] * at, cy = a.Ą + d[1] * at;
    // Column 1 stays on the edge; column 0 goes to the s side and column 2 to the t side, the
    // distance plus half the extent away.
    if (column != 1) {
      final double[] n = LA.normal(d, true, column == 2);
      final double off = distance + LA.extent(box, n) / 2;
      cx += n[0] * off;
      cy += n[1] * off;
    }
    box.Ą(cx, cy);
    return box;
  }

  /** The offered position whose box center is nearest to the center of the box. */
  public Object ā(M box, Q_2 edge, r source, r target) {
    final N c = box.Ū();
    A_2 best = (A_2) ā();
    double bestDist = Double.MAX_VALUE;
    // Ties keep the lower bit; with no offered bit the default parameter is returned.
    for (int bit = 1; bit <= 256; bit <<= 1) {
      if ((candidates & bit) != 0) {
        final A_2 p = new A_2(bit);
        final double dist = N.Ą(c, ā(box.Ŧ(), edge, source, target, p).Ū());
        if (dist < bestDist) {
          bestDist = dist;
          best = p;
        }
      }
    }
    return best;
  }

  /** One candidate per offered position. */
  public y.A.a ā(I_2 label, Q_2 edge, r source, r target) {
    final y.A.a result = new y.A.a();
    for (int bit = 1; bit <= 256; bit <<= 1) {
      if ((candidates & bit) != 0) {
        final A_2 p = new A_2(bit);
        result.add(new u(ā(label.getOrientedBox().Ŧ(), edge, source, target, p), p, label,
            (bit & (2 | 16 | 128)) != 0));
      }
    }
    return result;
  }

  /** Candidate mask, angle, distance, auto-rotation, auto-flipping and relative-to-segment of the model (for writing). */
  public Object[] values() { return new Object[] {candidates, angle, distance, autoRotate, autoFlip, relativeToSegment}; }
}
