package y.G.C.A;

/** Closed interval of coordinates used by the segment compactor. */
class Interval {
  private final double min;
  private final double max;

  Interval(double min, double max) {
    this.min = min;
    this.max = max;
  }

  double getMin() { return min; }

  double getMax() { return max; }

  double getWidth() { return max - min; }

  double getMidpoint() { return (min + max) / 2; }

  /** Gap between the intervals; 0 if they touch or overlap. */
  double distance(Interval o) {
    // E.g. [0,2] and [5,9] give 3.
    return Math.max(0, Math.max(o.min - max, min - o.max));
  }

  /** Whether the intervals share more than an end point. */
  boolean overlaps(Interval o) {
    // Strict comparisons: [0,2] and [2,4] do not overlap, though distance() returns 0 for them.
    return min < o.max && o.min < max;
  }

  /** Common part; a point at the gap's middle if the intervals are disjoint. */
  static Interval intersect(Interval a, Interval b) {
    double lo = Math.max(a.min, b.min), hi = Math.min(a.max, b.max);
    // lo <= hi also accepts a single shared point, giving an interval of width 0.
    return lo <= hi ? new Interval(lo, hi) : new Interval((lo + hi) / 2, (lo + hi) / 2);
  }

  /** Smallest interval holding both. */
  static Interval union(Interval a, Interval b) {
    return new Interval(Math.min(a.min, b.min), Math.max(a.max, b.max));
  }

  /** Interval spanned by the two: from the first's minimum to the second's maximum, whichever order. */
  static Interval spanOf(Interval a, Interval b) {
    return union(a, b);
  }
}
