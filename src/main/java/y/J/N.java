package y.J;

/**
 * Immutable point. Points are ordered by x, then by y.
 */
public class N implements Comparable {
  /** The origin (0, 0). */
  public static final N Ă = new N();

  /** The x coordinate. */
  public final double ā;
  /** The y coordinate. */
  public final double Ą;

  /** Creates the point (0, 0). */
  public N() {
    this(0, 0);
  }

  /** Creates the point (x, y). */
  public N(double x, double y) {
    ā = x;
    Ą = y;
  }

  /** The x coordinate. */
  public double ā() {
    return ā;
  }

  /** The y coordinate. */
  public double Ă() {
    return Ą;
  }

  /** Distance from this point to (x, y). */
  public double Ă(double x, double y) {
    return ā(ā, Ą, x, y);
  }

  /** Distance between (x1, y1) and (x2, y2). */
  public static double ā(double x1, double y1, double x2, double y2) {
    return Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
  }

  /** Distance between two points. */
  public static double Ą(N p, N q) {
    return ā(p.ā, p.Ą, q.ā, q.Ą);
  }

  /** Midpoint of two points. */
  public static N ā(N p, N q) {
    return new N((p.ā + q.ā) / 2, (p.Ą + q.Ą) / 2);
  }

  public boolean equals(Object o) {
    // Comparing with == makes 0.0 equal -0.0, while a NaN coordinate never equals itself.
    return o instanceof N && ((N) o).ā == ā && ((N) o).Ą == Ą;
  }

  public int hashCode() {
    // Adding 0.0 turns -0.0 into 0.0, so points that equals treats as the same also get the same
    // hash.
    long h = Double.doubleToLongBits(ā + 0.0) * 31 + Double.doubleToLongBits(Ą + 0.0);
    return (int) (h ^ (h >>> 32));
  }

  /** Compares by x, then by y. */
  public int compareTo(Object o) {
    N p = (N) o;
    // Double.compare puts -0.0 before 0.0 and NaN last, so compareTo can be non-zero for points
    // that equals treats as equal.
    int c = Double.compare(ā, p.ā);
    return c != 0 ? c : Double.compare(Ą, p.Ą);
  }

  public String toString() {
    return "(" + ā + ", " + Ą + ")";
  }
}
