package y.G.C.A;

import java.util.List;

/** Straight run of a route: consecutive borders crossed in one axis; its coordinate is placed later. */
class PA {
  final v route;
  private final int index;
  private final y.G.EA direction;
  /** Borders crossed, in order. */
  final List borders;
  private final W range;
  private final W extent;
  /** Cell in which the run ends (and turns into the next one). */
  final P end;
  /** Chain of bundled runs sharing the coordinate, or null. */
  U chain;
  /** Placed coordinate (y of a horizontal run, x of a vertical one). */
  double coord = Double.NaN;

  PA(v route, int index, y.G.EA direction, List borders, P end) {
    this.route = route;
    this.end = end;
    this.index = index;
    this.direction = direction;
    this.borders = borders;
    // Borders must not be empty; get(0) throws otherwise.
    W w = ((R) borders.get(0)).ċ();
    double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
    for (int i = 0; i < borders.size(); i++) {
      R b = (R) borders.get(i);
      W c = W.ā(w, b.ċ());
      // When W.ā gives null for a border, the range so far is kept, so the range never becomes
      // null unless the first border's was.
      w = c != null ? c : w;
      lo = Math.min(lo, b.Ą());
      // Extent spans the border positions along the axis: positions 10, 40 and 25 give [10, 40].
      hi = Math.max(hi, b.Ą());
    }
    range = w;
    extent = new W(lo, hi);
  }

  /** Chain of bundled runs, or null. */
  U Ĉ() {
    return chain;
  }

  /** Whether the run is vertical. */
  boolean Ć() {
    // Ą() on the direction holds for horizontal moves, so its negation means vertical.
    return !direction.Ą();
  }

  /** Direction of movement. */
  y.G.EA Ċ() {
    return direction;
  }

  /** Edge of the run. */
  y.A.J ĉ() {
    return route.path.edge;
  }

  /** Extent of the run along its axis. */
  W ċ() {
    return extent;
  }

  /** Extent of the previous run, or null for the first run. */
  W Č() {
    PA p = route.ā(this);
    // Asks the route for the run before this one.
    return p == null ? null : p.extent;
  }

  /** Coordinates the run may take. */
  W ą() {
    return range;
  }

  /** Start of the run along its axis. */
  double Ą() {
    return ((R) borders.get(0)).Ą();
  }

  /** Index of the run in its route. */
  int ć() {
    return index;
  }
}
