package y.J;

/**
 * Immutable size with a width and a height.
 */
public class J {
  /** The width. */
  public final double ş;
  /** The height. */
  public final double Ş;

  /** Creates a size. */
  public J(double width, double height) {
    ş = width;
    Ş = height;
  }

  /** The width. */
  public double ř() {
    return ş;
  }

  /** The height. */
  public double Ś() {
    return Ş;
  }

  public boolean equals(Object o) {
    // Comparing classes means a size never equals a rectangle of the same size, which keeps equals
    // symmetric with L's override.
    return o != null && o.getClass() == getClass() && ((J) o).ş == ş && ((J) o).Ş == Ş;
  }

  public int hashCode() {
    // This reuses the point hash, so sizes that are equal hash alike, -0.0 and 0.0 included.
    return new N(ş, Ş).hashCode();
  }
}
