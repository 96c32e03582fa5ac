/*
 * Sets the monotony cost on each border whose outgoing direction runs against the sign of the
 * source-to-target offset on an axis the descriptor's monotonic bits select; other costs stay as
 * they are.
 */
package y.G.C.A;

/** Route step: moving against the descriptor's monotonic direction (from the source towards the target). */
public class DA extends Y {
  void Ć(O entrance, P neighbour, R[] borders, LA[] segments, double[] costs, double[] remaining) {
    byte m = request.Ċ().monotonic();
    if (m == 0) {
      return;
    }
    y.G.RA graph = context.ā();
    double dx = graph.Ē(request.ă().target()) - graph.Ē(request.ă().source());
    double dy = graph.Ď(request.ă().target()) - graph.Ď(request.ă().source());
    for (int i = 0; i < borders.length; i++) {
      y.G.EA d = segments[i].outDirection;
      // Bit 1 tests ā and ă against dy, bit 2 tests Ă and Ą against dx; a zero offset never counts
      // as backwards.
      boolean back = (m & 1) != 0 && (d == y.G.EA.ā && dy > 0 || d == y.G.EA.ă && dy < 0)
          || (m & 2) != 0 && (d == y.G.EA.Ă && dx > 0 || d == y.G.EA.Ą && dx < 0);
      if (back) {
        costs[i] = settings().ą();
      }
    }
  }
}
