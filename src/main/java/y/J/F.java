package y.J;

/**
 * Mutable two-dimensional vector.
 */
public class F {
  private double x, y;

  /** Creates the vector (x, y). */
  public F(double x, double y) {
    this.x = x;
    this.y = y;
  }

  /** Creates the vector that leads from <code>from</code> to <code>to</code>. */
  public F(N to, N from) {
    // The argument order is target, then source. For example, to (3, 4) and from (1, 1) give (2,
    // 3).
    this(to.ā - from.ā, to.Ą - from.Ą);
  }

  /** Creates a copy of the given vector. */
  public F(F v) {
    this(v.x, v.y);
  }

  /** The x component. */
  public double ā() {
    return x;
  }

  /** The y component. */
  public double Ă() {
    return y;
  }

  /** The length. */
  public double Ą() {
    return Math.sqrt(x * x + y * y);
  }

  /** Scales this vector to length 1; a zero vector stays unchanged. */
  public void ă() {
    double l = Ą();
    if (l > 0) {
      ā(1 / l);
    }
  }

  /** Multiplies this vector by the given factor. */
  public void ā(double factor) {
    x *= factor;
    y *= factor;
  }

  /** Adds the given vector to this one. */
  public void ā(F v) {
    x += v.x;
    y += v.y;
  }

  /** This vector rotated by the given angle in radians (counterclockwise in a y-up system). */
  public F Ă(double angle) {
    double c = Math.cos(angle), s = Math.sin(angle);
    return new F(x * c - y * s, x * s + y * c);
  }

  /** The vector of length 1 orthogonal to the given one: (-y, x) normalized. */
  public static F ă(F v) {
    // This turns v by 90 degrees counterclockwise in a y-up system. A zero v stays zero, because ă
    // leaves zero vectors as they are.
    F o = new F(-v.y, v.x);
    o.ă();
    return o;
  }

  /** The scalar product of two vectors. */
  public static double ā(F a, F b) {
    return a.x * b.x + a.y * b.y;
  }

  /** The angle in [0, 2 PI) by which the first vector must be turned (as {@link #Ă(double)}) to point like the second. */
  public static double Ą(F a, F b) {
    // The difference of two atan2 values lies in (-2 PI, 2 PI).
    double d = Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x);
    // Negative differences are shifted into range. For example, a = (0, 1) and b = (1, 0) give
    // -PI/2, which becomes 3 PI/2.
    return d < 0 ? d + 2 * Math.PI : d;
  }

  /** The point p moved by the vector v. */
  public static N ā(N p, F v) {
    return new N(p.ā + v.x, p.Ą + v.y);
  }
}
