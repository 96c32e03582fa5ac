package y.G.C.A;

/** Moves the segments of a chain apart (keeping their order and ranges) and towards their preferred coordinates. */
class ChainAdjuster {
  private final Chain chain;
  private final CompactorContext context;

  ChainAdjuster(Chain chain, CompactorContext context) {
    this.chain = chain;
    this.context = context;
  }

  private static double gap(Segment a, Segment b) {
    // Neighbours need the larger of their weights between them: weights 2 and 5 give a gap of 5.
    return Math.max(a.getWeight(), b.getWeight());
  }

  /** From the first segment on, each takes at least its range minimum and the spacing after its predecessor. */
  void pushDown() {
    // The first segment has no spacing constraint, only its range.
    double last = -Double.MAX_VALUE;
    Segment prev = null;
    for (int i = 0; i < chain.size(); i++) {
      Segment s = chain.getSegment(i);
      double c = Math.max(chain.getCoord(s), s.getRange().getMin());
      if (prev != null) {
        c = Math.max(c, last + gap(prev, s));
      }
      // The range maximum wins over the spacing, so segments may end closer than their gap.
      chain.setCoord(s, Math.min(c, s.getRange().getMax()));
      last = chain.getCoord(s);
      prev = s;
    }
  }

  /** From the last segment back, each takes at most its range maximum and the spacing before its successor. */
  void pushUp() {
    double next = Double.MAX_VALUE;
    Segment succ = null;
    for (int i = chain.size() - 1; i >= 0; i--) {
      Segment s = chain.getSegment(i);
      double c = Math.min(chain.getCoord(s), s.getRange().getMax());
      if (succ != null) {
        c = Math.min(c, next - gap(s, succ));
      }
      // The range minimum wins over the spacing.
      chain.setCoord(s, Math.max(c, s.getRange().getMin()));
      next = chain.getCoord(s);
      succ = s;
    }
  }

  /** Moves each segment with a preferred interval into it as far as its neighbours leave room. */
  static void align(Chain chain, CompactorContext context) {
    // In chain order, each segment sees the coordinate its predecessor has just taken.
    for (int i = 0; i < chain.size(); i++) {
      Segment s = chain.getSegment(i);
      Interval want = s.getInterval();
      if (want == null) {
        continue;
      }
      double lo = s.getRange().getMin(), hi = s.getRange().getMax();
      if (i > 0) {
        Segment p = chain.getSegment(i - 1);
        lo = Math.max(lo, chain.getCoord(p) + gap(p, s));
      }
      if (i + 1 < chain.size()) {
        Segment n = chain.getSegment(i + 1);
        hi = Math.min(hi, chain.getCoord(n) - gap(s, n));
      }
      // The current coordinate clamped into the preferred interval.
      double c = Math.max(want.getMin(), Math.min(want.getMax(), chain.getCoord(s)));
      // When the neighbours leave no room, the segment stays where it is.
      if (lo <= hi) {
        chain.setCoord(s, Math.max(lo, Math.min(hi, c)));
      }
    }
  }
}
