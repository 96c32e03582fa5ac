package y.G.C.A;

import java.util.ArrayList;

/** The path of an edge as alternating segments between its two end points. */
class Track {
  private final ArrayList segments = new ArrayList();
  private final boolean firstVertical;
  private final y.J.N source;
  private final y.J.N target;

  Track(boolean firstVertical, y.J.N source, y.J.N target) {
    this.firstVertical = firstVertical;
    this.source = source;
    this.target = target;
  }

  /** Appends a segment. */
  void add(Segment s) {
    // The index is set to the append position, which keeps index == position.
    s.index = segments.size();
    segments.add(s);
  }

  /** Segment at the index, or null. */
  Segment getAt(int i) {
    return i >= 0 && i < segments.size() ? (Segment) segments.get(i) : null;
  }

  int size() {
    return segments.size();
  }

  /** Puts the two new segments of a split in at their indices and renumbers the track. */
  void replace(Segment a, Segment b) {
    Segment lo = a.getIndex() <= b.getIndex() ? a : b, hi = lo == a ? b : a;
    // The lower index goes in first, so the higher index still points at the right place after the
    // shift. An index past the end becomes an append.
    segments.add(Math.min(lo.getIndex(), segments.size()), lo);
    segments.add(Math.min(hi.getIndex(), segments.size()), hi);
    // The insertions shift every later segment, so all indices are rebuilt.
    for (int i = 0; i < segments.size(); i++) {
      ((Segment) segments.get(i)).index = i;
    }
  }

  /** The points of the path: the end points moved onto the first and last segment, and a bend between each two segments. */
  y.A.a Ĉ() {
    y.A.a points = new y.A.a();
    boolean vertical = firstVertical;
    double prev = Double.NaN;
    for (int i = 0; i < segments.size(); i++) {
      double c = ((Segment) segments.get(i)).getPosition();
      if (i == 0) {
        // The source is moved onto the first segment's line. For example, with a vertical first
        // segment at c = 5 the point is (5, source.Ą).
        points.add(vertical ? new y.J.N(c, source.Ą) : new y.J.N(source.ā, c));
      } else {
        // A bend lies where this segment's coordinate meets the previous one. For example,
        // vertical 5 then horizontal 8 gives (5, 8).
        points.add(vertical ? new y.J.N(c, prev) : new y.J.N(prev, c));
      }
      prev = c;
      vertical = !vertical;
    }
    // The loop flipped once past the last segment; flipping back gives the last segment's
    // orientation.
    vertical = !vertical;
    // With no segments the path is just source and target; the source is added in front below.
    points.add(segments.isEmpty() ? target : vertical ? new y.J.N(prev, target.Ą) : new y.J.N(target.ā, prev));
    if (segments.isEmpty()) {
      points.add(0, source);
    }
    return points;
  }
}
