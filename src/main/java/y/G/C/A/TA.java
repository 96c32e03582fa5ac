package y.G.C.A;

/** Route step: the cost of bends, higher for a bend in a cell next to a node. */
public class TA extends Y {
  void Ć(O entrance, P neighbour, R[] borders, LA[] segments, double[] costs, double[] remaining) {
    G s = settings();
    for (int i = 0; i < borders.length; i++) {
      if (segments[i].turns()) {
        // Only turning moves pay the bend cost. A bend in a cell next to an obstacle pays Ċ() on
        // top. This assigns costs[i] rather than adding to it.
        costs[i] = s.đ() + (partition().nearObstacle(entrance.ā()) ? s.Ċ() : 0);
      }
    }
  }
}
