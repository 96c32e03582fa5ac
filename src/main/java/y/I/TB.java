package y.I;

import java.awt.geom.Point2D;

/**
 * A snap constraint of a {@link K}: it may move the point that the user drags to a better place. Constraints
 * with a greater weight are asked first. The axes are bits: 1 x, 2 y, 3 both.
 */
public abstract class TB {
  /**
   * Final, so a constraint's rank is fixed once it is created.
   */
  final double weight;
  /** The handle manager this constraint was added to. */
  K owner;

  /** Creates a constraint with the weight. */
  public TB(double weight) {
    this(weight, null);
  }

  /** Creates a constraint with the weight and a tag of the caller's choice (such as the node it belongs to). */
  public TB(double weight, Object tag) {
    // The owner is not set here; it stays null until the constraint is added to a handle manager.
    this.weight = weight;
  }

  /**
   * Snaps: given the dragged location, may change the result point; returns the axes fixed so far (the
   * current ones plus those this constraint fixed).
   */
  public abstract byte ā(y.J.N location, Point2D.Double result, byte current);

  /** Whether the point p already satisfies this constraint for the dragged location c. */
  public abstract boolean ā(y.J.N c, y.J.N p, byte current);
}
