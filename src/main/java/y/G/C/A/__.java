package y.G.C.A;

/** Route step: running along the route of another edge through a cell (cheap for an edge of the same bundle). */
public class __ extends Y {
  void Ć(O entrance, P neighbour, R[] borders, LA[] segments, double[] costs, double[] remaining) {
    java.util.List others = neighbour.ċ().segments;
    if (others.isEmpty()) {
      return;
    }
    y.A.M bundles = context.ā().Ă(EdgeRouter.EDGE_BUNDLE_ID_KEY);
    Object id = bundles == null ? null : bundles.Ą(request.ă());
    G s = settings();
    for (int i = 0; i < borders.length; i++) {
      boolean horizontal = segments[i].outDirection.Ą();
      for (int k = 0; k < others.size(); k++) {
        LA o = (LA) others.get(k);
        if (o.edge != request.ă() && o.outDirection.Ą() == horizontal) {
          costs[i] += id != null && id.equals(bundles.Ą(o.edge)) ? s.Ą() : s.č();
        }
      }
    }
  }
}
