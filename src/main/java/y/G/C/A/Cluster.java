package y.G.C.A;

import java.util.List;

/** Segments of several tracks that move together, represented by one segment. */
class Cluster {
  /**
   * Not final: setInterval may replace it, but the representative keeps the interval it was built
   * with until update() runs again.
   */
  private Interval interval;
  private final List members;
  private Segment representative;

  Cluster(Interval interval, List members) {
    this.interval = interval;
    this.members = members;
  }

  List getMembers() { return members; }

  void setInterval(Interval interval) { this.interval = interval; }

  /** The representative (built by {@link #update()}). */
  Segment getRepresentative() {
    // Built lazily on first access; later changes to members or interval are not picked up without
    // update().
    if (representative == null) {
      update();
    }
    return representative;
  }

  /** Rebuilds the representative: common range, joined bounds, the cluster's interval. */
  void update() {
    // Members must not be empty; get(0) throws on an empty list.
    Segment first = (Segment) members.get(0);
    Interval range = first.getRange(), bounds = first.getBounds();
    double weight = 0;
    for (int i = 0; i < members.size(); i++) {
      Segment s = (Segment) members.get(i);
      // Disjoint ranges collapse to a point in the gap's middle, e.g. [0,2] and [6,8] give [4,4].
      range = Interval.intersect(range, s.getRange());
      bounds = Interval.union(bounds, s.getBounds());
      // Starts at 0, so the result is never below 0.
      weight = Math.max(weight, s.getWeight());
    }
    representative = new Segment(null, first.getIndex(), first.getSide(), range, interval, bounds, null);
    representative.setCluster(this);
    representative.setWeight(weight);
  }
}
