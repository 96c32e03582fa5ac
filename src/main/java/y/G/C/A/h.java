/*
 * Charges the first segment, leaving a cell whose previous entrance is in a source cell, and the
 * last one, entering a target cell from elsewhere.
 */
package y.G.C.A;

/** Route step: first or last segments shorter than the descriptor's minimum lengths. */
public class h extends Y {
  void Ć(O entrance, P neighbour, R[] borders, LA[] segments, double[] costs, double[] remaining) {
    P cell = entrance.ā();
    boolean first = entrance.Ĉ() != null && request.Ą(entrance.Ĉ().ā());
    boolean last = request.Ă(neighbour) && !request.Ă(cell);
    if (!first && !last) {
      return;
    }
    g d = request.Ċ();
    for (int i = 0; i < borders.length; i++) {
      if (segments[i].turns()) {
        double length = segments[i].inDirection.Ą() ? cell.ć() - cell.Ą() : cell.Ĉ() - cell.Ć();
        // With a minimum of 10 and a cell 6 long, each turning candidate costs ē().
        if (first && length < d.ą() || last && length < d.ć()) {
          costs[i] = settings().ē();
        }
      }
    }
  }
}
