package y.G.C.A;

/** Route step: the length of the path, measured between the middles of the borders crossed. */
public class IA extends Y {
  void Ć(O entrance, P neighbour, R[] borders, LA[] segments, double[] costs, double[] remaining) {
    // The start entrance has no border, so every step from it costs 0.
    y.J.N from = entrance.Ć() != null ? mid(entrance.Ć()) : null;
    for (int i = 0; i < borders.length; i++) {
      y.J.N to = mid(borders[i]);
      // Manhattan distance, e.g. from (0,0) to (30,40) gives 70.
      costs[i] = from == null ? 0 : Math.abs(to.ā - from.ā) + Math.abs(to.Ą - from.Ą);
    }
  }
}
