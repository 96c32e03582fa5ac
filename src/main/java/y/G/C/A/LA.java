package y.G.C.A;

/** Segment of a route through one cell, from the border it enters over to the one it leaves. */
class LA {
  final y.A.J edge;
  private final P cell;
  final R from;
  final R to;
  final y.G.EA inDirection;
  final y.G.EA outDirection;
  private final int depth;

  LA(y.A.J edge, P cell, R from, R to, y.G.EA inDirection, y.G.EA outDirection, int depth) {
    this.edge = edge;
    this.cell = cell;
    this.from = from;
    this.to = to;
    this.inDirection = inDirection;
    this.outDirection = outDirection;
    // Stores the count including this segment: building the first segment with 0 gives 1.
    this.depth = depth + 1;
  }

  /** Cell passed. */
  P ā() {
    return cell;
  }

  /** Number of segments of the route up to this one. */
  int Ĉ() {
    return depth;
  }

  /** Whether the route turns in this cell. */
  boolean turns() {
    // The start segment has no entry direction and never turns.
    return inDirection != null && inDirection != outDirection;
  }
}
