package y.G.C.A;

/** Closed interval [min, max] on a line. */
class W {
  private final double min;
  private final double max;

  W(double min, double max) {
    this.min = min;
    this.max = max;
  }

  /** Lower end. */
  double ā() {
    return min;
  }

  /** Upper end. */
  double Ą() {
    return max;
  }

  /** Midpoint. */
  double Ă() {
    return (min + max) / 2;
  }

  /** Gap between this interval and the other; 0 if they touch or overlap. */
  double Ć(W o) {
    // For example, [0, 2] and [5, 7] give 3, while [0, 2] and [2, 4] give 0.
    return Math.max(0, Math.max(o.min - max, min - o.max));
  }

  /** Whether this interval lies within the other. */
  boolean ā(W o) {
    // The ends are closed, so equal ends count as inside.
    return o.min <= min && max <= o.max;
  }

  /** Intersection of the two intervals, or null if they are disjoint. */
  static W ā(W a, W b) {
    double lo = Math.max(a.min, b.min), hi = Math.min(a.max, b.max);
    // Touching intervals give a one-point interval, not null.
    return lo <= hi ? new W(lo, hi) : null;
  }

  public boolean equals(Object o) {
    // Exact comparison with no tolerance; hashCode uses the same two values.
    return o instanceof W && ((W) o).min == min && ((W) o).max == max;
  }

  public int hashCode() {
    return Double.hashCode(min) * 31 + Double.hashCode(max);
  }
}
