package y.G.C.A;

import java.util.ArrayList;
import java.util.HashMap;

/** Segments that conflict in one channel, in order, with their coordinates. */
class Chain {
  private final ArrayList segments = new ArrayList();
  /**
   * Coordinates by segment; a segment without an entry reports its position.
   */
  private final HashMap coords = new HashMap();
  private final ArrayList clusters = new ArrayList();
  private boolean fixed;

  Chain(Segment first) {
    addSegment(first);
  }

  ArrayList getSegments() { return segments; }

  Segment getSegment(int i) { return (Segment) segments.get(i); }

  int size() { return segments.size(); }

  void addSegment(Segment s) {
    segments.add(s);
  }

  /** Takes over the segments of the other chain. */
  void mergeWith(Chain other) {
    // The other chain's segments go after this chain's, and this order is what the adjuster keeps;
    // its clusters and fixed flag are not taken over.
    segments.addAll(other.segments);
    coords.putAll(other.coords);
  }

  /** Coordinate of the segment in the chain (its position until set). */
  double getCoord(Segment s) {
    Double c = (Double) coords.get(s);
    return c != null ? c.doubleValue() : s.getPosition();
  }

  void setCoord(Segment s, double c) {
    coords.put(s, new Double(c));
  }

  /** Joined ranges of the segments. */
  Interval getRange() {
    // The constructor always adds a first segment, so element 0 exists.
    Interval r = getSegment(0).getRange();
    for (int i = 1; i < segments.size(); i++) {
      r = Interval.union(r, getSegment(i).getRange());
    }
    return r;
  }

  boolean isFixed() { return fixed; }

  void setFixed(boolean fixed) { this.fixed = fixed; }

  void addCluster(Cluster c) { clusters.add(c); }

  int clusterCount() { return clusters.size(); }

  Cluster getCluster(int i) { return (Cluster) clusters.get(i); }
}
