package y.G.C.A;

/** Route step: crossing the route of another edge that passes a cell straight in the other axis. */
public class J extends Y {
  void Ć(O entrance, P neighbour, R[] borders, LA[] segments, double[] costs, double[] remaining) {
    // Segments already registered in the cell being left.
    java.util.List others = entrance.ā().ċ().segments;
    if (others.isEmpty()) {
      return;
    }
    for (int i = 0; i < borders.length; i++) {
      LA s = segments[i];
      // Turning segments and the start keep the cost they had.
      if (s.turns() || s.inDirection == null) {
        continue;
      }
      int n = 0;
      for (int k = 0; k < others.size(); k++) {
        LA o = (LA) others.get(k);
        // Segments of the same edge never count; only straight ones in the other axis do.
        if (o.edge != s.edge && !o.turns() && o.inDirection != null && o.inDirection.Ą() != s.outDirection.Ą()) {
          n++;
        }
      }
      // With two such crossings and default costs: 2 * 20 = 40.
      costs[i] = n * settings().Ć();
    }
  }
}
