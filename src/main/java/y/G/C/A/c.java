package y.G.C.A;

/** Route step: a narrow passage (a cell next to a node, too thin to keep the halo distance) costs. */
public class c extends Y {
  void Ć(O entrance, P neighbour, R[] borders, LA[] segments, double[] costs, double[] remaining) {
    // Target cells and cells away from obstacles are exempt.
    if (request.Ă(neighbour) || !partition().nearObstacle(neighbour)) {
      return;
    }
    for (int i = 0; i < borders.length; i++) {
      // The cell's width across the move; a horizontal move measures the cell's height.
      double across = segments[i].outDirection.Ą() ? neighbour.Ĉ() - neighbour.Ć() : neighbour.ć() - neighbour.Ą();
      // For example, with HALO 10, a cell 15 across is below 20 and costs. This assigns, not adds.
      if (across < 2 * SA.HALO) {
        costs[i] = settings().ĉ();
      }
    }
  }
}
