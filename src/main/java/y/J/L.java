package y.J;

/**
 * Immutable axis-parallel rectangle given by its upper left corner and its size.
 */
public class L extends J {
  /** The x coordinate of the upper left corner. */
  public final double Š;
  /** The y coordinate of the upper left corner. */
  public final double Ţ;

  /** Creates a rectangle at (x, y) with the given width and height. */
  public L(double x, double y, double width, double height) {
    super(width, height);
    Š = x;
    Ţ = y;
  }

  /** The x coordinate of the upper left corner. */
  public double Ŝ() {
    return Š;
  }

  /** The y coordinate of the upper left corner. */
  public double ŝ() {
    return Ţ;
  }

  /** The center. */
  public N ś() {
    return new N(Š + ş / 2, Ţ + Ş / 2);
  }

  /** Whether (x, y) lies in this rectangle, borders included. */
  public boolean Ă(double x, double y) {
    // This assumes a non-negative width and height, since the far corner is taken as the maximum.
    return x >= Š && y >= Ţ && x <= Š + ş && y <= Ţ + Ş;
  }

  /** Whether the given rectangle lies completely in this one. */
  public boolean Ą(L r) {
    // Testing the two opposite corners is enough, because both rectangles are axis-parallel.
    return Ă(r.Š, r.Ţ) && Ă(r.Š + r.ş, r.Ţ + r.Ş);
  }

  /** Whether two rectangles intersect, touching borders included. */
  public static boolean ā(L a, L b) {
    // Using <= on all four sides counts shared borders and corners as intersecting.
    return a.Š <= b.Š + b.ş && b.Š <= a.Š + a.ş && a.Ţ <= b.Ţ + b.Ş && b.Ţ <= a.Ţ + a.Ş;
  }

  public boolean equals(Object o) {
    // super.equals has already checked that the classes match, so the cast cannot fail.
    return super.equals(o) && ((L) o).Š == Š && ((L) o).Ţ == Ţ;
  }

  public int hashCode() {
    // This combines the size hash with the hash of the corner, taken as a point.
    return super.hashCode() * 31 + new N(Š, Ţ).hashCode();
  }
}
