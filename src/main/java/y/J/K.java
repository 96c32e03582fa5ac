package y.J;

/**
 * Circle given by center and radius.
 */
public class K {
  private final N c;
  private final double r;

  /** Creates the circle. */
  public K(N center, double radius) {
    c = center;
    r = radius;
  }

  /** The points where the vertical line at x meets the circle, or null if it misses it. */
  public N[] ā(double x) {
    double d = r * r - (x - c.ā) * (x - c.ā);
    if (d < 0) {
      return null;
    }
    d = Math.sqrt(d);
    // A tangent line yields a single point. Otherwise the smaller coordinate comes first.
    return d == 0 ? new N[] {new N(x, c.Ą)} : new N[] {new N(x, c.Ą - d), new N(x, c.Ą + d)};
  }

  /** The points where the horizontal line at y meets the circle, or null if it misses it. */
  public N[] Ă(double y) {
    double d = r * r - (y - c.Ą) * (y - c.Ą);
    if (d < 0) {
      return null;
    }
    d = Math.sqrt(d);
    return d == 0 ? new N[] {new N(c.ā, y)} : new N[] {new N(c.ā - d, y), new N(c.ā + d, y)};
  }
}
