package y.G.C.A;

/** Border: an interval on a vertical (x = coordinate) or horizontal (y = coordinate) line. */
class R {
  private final W range;
  private final double coord;
  private final boolean vertical;

  R(double min, double max, double coord, boolean vertical) {
    this(new W(min, max), coord, vertical);
  }

  /** The border of a degenerate rectangle: vertical if it has no width. */
  R(double minX, double minY, double maxX, double maxY) {
    this(Math.abs(maxX - minX) < 1e-6 ? new W(minY, maxY) : new W(minX, maxX),
        Math.abs(maxX - minX) < 1e-6 ? minX : minY, Math.abs(maxX - minX) < 1e-6);
  }

  R(W range, double coord, boolean vertical) {
    this.range = range;
    this.coord = coord;
    this.vertical = vertical;
  }

  /** Coordinate of the line (x if vertical, else y). */
  double Ą() {
    return coord;
  }

  /** Lower end of the interval. */
  double Ă() {
    return range.ā();
  }

  /** Upper end of the interval. */
  double ĉ() {
    return range.Ą();
  }

  /** Whether the line is vertical. */
  boolean Ć() {
    return vertical;
  }

  /** The interval. */
  W ċ() {
    return range;
  }

  /** Whether the intervals overlap. */
  boolean Ă(R o) {
    return range.Ć(o.range) == 0;
  }

  /** Whether this border lies on the same line and contains the other. */
  boolean ą(R o) {
    return vertical == o.vertical && Math.abs(coord - o.coord) < 1e-6 && o.range.ā(range);
  }

  /** Whether both borders are the same. */
  boolean Ą(R o) {
    return ą(o) && o.ą(this);
  }

  /** Common part of two borders on the same line, or null. */
  static R Ă(R a, R b) {
    if (a.vertical != b.vertical || Math.abs(a.coord - b.coord) >= 1e-6) {
      return null;
    }
    W w = W.ā(a.range, b.range);
    return w == null ? null : new R(w, a.coord, a.vertical);
  }
}
