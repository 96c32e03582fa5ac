/*
 * Adds a cost to every candidate move into the neighbour cell for each segment of an unrouted edge
 * that the ą test accepts against that cell's box; the setting charged depends on whether the
 * move's orientation matches the segment's.
 */
package y.G.C.A;

/** Route step: crossing or running along the segments of edges that are not routed. */
public class X extends Y {
  void Ć(O entrance, P neighbour, R[] borders, LA[] segments, double[] costs, double[] remaining) {
    java.util.List fixed = context.Ă().fixedSegments;
    if (fixed.isEmpty()) {
      return;
    }
    // The box spans the cell: its origin and, as differences, its width and height.
    y.J.L box = new y.J.L(neighbour.Ą(), neighbour.Ć(), neighbour.ć() - neighbour.Ą(), neighbour.Ĉ() - neighbour.Ć());
    for (int k = 0; k < fixed.size(); k++) {
      y.J.H s = (y.J.H) fixed.get(k);
      if (s.ą(box)) {
        boolean horizontal = Math.abs(s.Ų()) < 1e-6;
        for (int i = 0; i < borders.length; i++) {
          costs[i] += segments[i].outDirection.Ą() == horizontal ? settings().Ď() : settings().ď();
        }
      }
    }
  }
}
