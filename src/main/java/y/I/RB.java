package y.I;

import java.awt.geom.Point2D;

/**
 * A snap line of a {@link K}: a vertical (orientation 1) or horizontal (orientation 0) line through a point,
 * limited to a range of the other coordinate. A dragged point close to it (within the snap distance of the
 * handle manager) is moved onto it.
 */
public class RB extends TB {
  private final byte orientation;
  private final y.J.N point;
  private final double min;
  private final double max;

  /** Creates a snap line of the kind (a tag, such as 16 for grid lines across a node) for the node. */
  public RB(byte orientation, byte kind, y.J.N point, double min, double max, MA node, double weight) {
    super(weight, node);
    this.orientation = orientation;
    this.point = point;
    this.min = min;
    this.max = max;
  }

  private boolean near(double x, double y) {
    double tol = owner == null ? 0 : owner.tolerance();
    // A vertical line (1) compares x with its own x and needs y in [min, max]; a horizontal line
    // does the reverse. Without an owner the tolerance is 0, so only exact hits snap.
    return orientation == 1 ? y >= min && y <= max && Math.abs(x - point.ā) <= tol
        : x >= min && x <= max && Math.abs(y - point.Ą) <= tol;
  }

  public byte ā(y.J.N location, Point2D.Double result, byte current) {
    // A vertical line fixes the x axis (bit 1), a horizontal one the y axis (bit 2).
    byte axis = (byte) (orientation == 1 ? 1 : 2);
    // An axis already fixed by an earlier constraint is left alone. The test uses the result
    // point, which earlier constraints may have moved.
    if ((current & axis) != 0 || !near(result.x, result.y)) {
      return current;
    }
    if (orientation == 1) {
      result.x = point.ā;
    } else {
      result.y = point.Ą;
    }
    return (byte) (current | axis);
  }

  public boolean ā(y.J.N c, y.J.N p, byte current) {
    // Exact comparison of doubles; range and tolerance are not applied here.
    return orientation == 1 ? p.ā == point.ā : p.Ą == point.Ą;
  }
}
