package y.G.C.A;

/**
 * Segment of an edge path for the compactor: the coordinates it may take (range), the part of
 * them it prefers (interval, e.g. a port; null if none), its extent along its axis (bounds) and
 * the side towards which its path continues.
 */
class Segment {
  private final y.A.J edge;
  /**
   * Package-visible so that Track can renumber it. It equals the segment's position in its track.
   */
  int index;
  private final y.G.EA side;
  private final Interval range;
  private Interval interval;
  private final Interval bounds;
  private final Segment link;
  private Cluster cluster;
  private double position;
  private double weight;

  Segment(y.A.J edge, int index, y.G.EA side, Interval range, Interval interval, Interval bounds, Segment link) {
    this.edge = edge;
    this.index = index;
    this.side = side;
    this.range = range;
    this.interval = interval;
    this.bounds = bounds;
    this.link = link;
    // The position starts in the middle of the range; for example, range [10, 30] gives 20.
    position = range.getMidpoint();
  }

  /** Edge of the segment; null for a cluster representative. */
  y.A.J getEdge() { return edge; }

  /** Index in the track. */
  int getIndex() { return index; }

  /** Side towards which the path continues. */
  y.G.EA getSide() { return side; }

  /** Coordinates the segment may take. */
  Interval getRange() { return range; }

  /** Extent along the axis. */
  Interval getBounds() { return bounds; }

  /** Segment whose coordinate this one shares, or null. */
  Segment getLink() { return link; }

  /** The segment standing for this one (itself). */
  Segment getSegment() { return this; }

  /** Preferred coordinates, or null. */
  Interval getInterval() { return interval; }

  /**
   * Null removes the preferred range, which makes isAnchored() false.
   */
  void setInterval(Interval interval) { this.interval = interval; }

  Cluster getCluster() { return cluster; }

  void setCluster(Cluster cluster) { this.cluster = cluster; }

  /** Puts the segment into the cluster. */
  void setGroup(Cluster cluster) { this.cluster = cluster; }

  double getPosition() { return position; }

  /**
   * The position is not clamped to the range here.
   */
  void setPosition(double position) { this.position = position; }

  /** Spacing the segment needs to its neighbours. */
  double getWeight() { return weight; }

  /**
   * The spacing is only what was set here; it is 0 until set.
   */
  void setWeight(double weight) { this.weight = weight; }

  /** Whether the segment cannot move. */
  boolean isFixed() { return range.getWidth() < 1e-6; }

  /** Whether the segment starts the path (ends at the source). */
  boolean isSpecial() { return index == 0; }

  /** Whether the segment has a preferred coordinate range. */
  boolean isAnchored() { return interval != null; }
}
