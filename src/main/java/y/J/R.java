package y.J;

/**
 * Immutable insets.
 */
public class R {
  /** The top inset. */
  public final double Ą;
  /** The left inset. */
  public final double ă;
  /** The bottom inset. */
  public final double ā;
  /** The right inset. */
  public final double Ă;

  /** Creates insets from top, left, bottom and right. */
  public R(double top, double left, double bottom, double right) {
    Ą = top;
    ă = left;
    ā = bottom;
    Ă = right;
  }

  /** The given object as insets: insets themselves, converted AWT insets, or null for anything else. */
  public static R ā(Object o) {
    if (o instanceof java.awt.Insets) {
      java.awt.Insets i = (java.awt.Insets) o;
      return new R(i.top, i.left, i.bottom, i.right);
    }
    return o instanceof R ? (R) o : null;
  }
}
