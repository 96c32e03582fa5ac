package y.G.C.A;

/** Route step: when the router prefers straight edges, every bend costs extra. */
public class FA extends Y {
  void Ć(O entrance, P neighbour, R[] borders, LA[] segments, double[] costs, double[] remaining) {
    if (context.router.isPreferStraight()) {
      for (int i = 0; i < borders.length; i++) {
        // A segment without an entry direction (the start) never turns, so it gets no extra cost.
        if (segments[i].turns()) {
          // Overwrites the step's cost rather than adding.
          costs[i] = settings().Đ();
        }
      }
    }
  }
}
