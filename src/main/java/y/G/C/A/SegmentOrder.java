package y.G.C.A;

import java.util.Comparator;

/**
 * Order of the segments in a channel that avoids crossings: a segment whose path comes from (and
 * goes to) lower coordinates goes first.
 */
class SegmentOrder implements Comparator {
  private final TrackMap tracks;

  SegmentOrder(y.A.a chains, TrackMap tracks, CompactorContext context) {
    this.tracks = tracks;
  }

  /** Coordinate of the neighbour segment of s in its track (offset -1 or +1), or NaN. */
  private double neighbour(Segment s, int offset) {
    // A cluster representative has no edge, so its first member stands in for it. The cluster must
    // have at least one member.
    if (s.getEdge() == null) {
      s = (Segment) s.getCluster().getMembers().get(0);
    }
    Track t = tracks.getTrack(s.getEdge());
    // An edge without a track, or an index outside the track, gives NaN.
    Segment n = t == null ? null : t.getAt(s.getIndex() + offset);
    return n == null ? Double.NaN : n.getPosition();
  }

  public int compare(Object o1, Object o2) {
    Segment a = (Segment) o1, b = (Segment) o2;
    double pa = neighbour(a, -1), pb = neighbour(b, -1);
    // Previous neighbours decide first. NaN or equal positions fall through to the next
    // neighbours, then to the segments' own positions.
    if (!Double.isNaN(pa) && !Double.isNaN(pb) && pa != pb) {
      return pa < pb ? -1 : 1;
    }
    double na = neighbour(a, 1), nb = neighbour(b, 1);
    if (!Double.isNaN(na) && !Double.isNaN(nb) && na != nb) {
      return na < nb ? -1 : 1;
    }
    return Double.compare(a.getPosition(), b.getPosition());
  }
}
