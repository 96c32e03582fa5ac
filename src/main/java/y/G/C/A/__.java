package y.G.C.A;

/**
 * Route step: running along the route of another edge through a cell costs. An edge of a bundle
 * (a bus) runs along the routes of its bundle almost for free, and once its bundle has a route,
 * leaving the bus costs like an overlap, so that the edges of a bus share their segments.
 */
public class __ extends Y {
  /** Cells passed by the routes of each bundle, by bundle id. */
  private final java.util.HashMap routed = new java.util.HashMap();

  /**
   * Bundle routes from an earlier run must not count in this one.
   */
  void ā(C_2 context) {
    super.ā(context);
    routed.clear();
  }

  /**
   * Every cell a path enters is recorded under its bundle; edges without a bundle id are skipped.
   */
  void ā(r path) {
    Object id = bundle(path.edge);
    if (id != null) {
      java.util.HashSet cells = (java.util.HashSet) routed.get(id);
      if (cells == null) {
        routed.put(id, cells = new java.util.HashSet());
      }
      for (java.util.Iterator it = path.entrances.iterator(); it.hasNext(); ) {
        cells.add(((O) it.next()).ā());
      }
    }
  }

  private Object bundle(y.A.J edge) {
    y.A.M bundles = context.ā().Ă(EdgeRouter.EDGE_BUNDLE_ID_KEY);
    return bundles == null ? null : bundles.Ą(edge);
  }

  void Ć(O entrance, P neighbour, R[] borders, LA[] segments, double[] costs, double[] remaining) {
    java.util.List others = neighbour.ċ().segments;
    Object id = bundle(request.ă());
    java.util.HashSet bus = id == null ? null : (java.util.HashSet) routed.get(id);
    // No other routes in the neighbour, and either no bundle route yet or the neighbour is a
    // target cell, means nothing to charge.
    if (others.isEmpty() && (bus == null || request.Ă(neighbour))) {
      return;
    }
    G s = settings();
    for (int i = 0; i < borders.length; i++) {
      boolean horizontal = segments[i].outDirection.Ą();
      for (int k = 0; k < others.size(); k++) {
        LA o = (LA) others.get(k);
        // Only parallel routes of other edges count. A route of the same bundle costs Ą(); any
        // other route costs č().
        if (o.edge != request.ă() && o.outDirection.Ą() == horizontal) {
          costs[i] += id != null && id.equals(bundle(o.edge)) ? s.Ą() : s.č();
        }
      }
      // Once the bundle has a route, a cell off it (other than a target) costs like an overlap.
      if (bus != null && !bus.contains(neighbour) && !request.Ă(neighbour)) {
        costs[i] += s.č();
      }
    }
  }
}
