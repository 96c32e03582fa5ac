package y.G.C;

import y.G.C.A.EdgeRouter;

/**
 * Organic edge router: the edges marked under {@link #ROUTE_EDGE} (all edges if nothing is registered)
 * are routed around the nodes with octilinear corners.
 */
public class C_2 extends y.G.DA {
  /** Edge key: marks the edges to route. */
  public static final Object ROUTE_EDGE = "y.G.C.C_2.ROUTE_EDGE";

  public boolean ā(y.G.RA graph) {
    return true;
  }

  public void Ă(y.G.RA graph) {
    EdgeRouter router = new EdgeRouter(η());
    // With the key registered, only marked edges are routed, semi-orthogonally; otherwise the
    // router's own settings apply to all edges.
    if (graph.Ă(ROUTE_EDGE) != null) {
      router.setEdgeLayoutType(EdgeRouter.EDGE_LAYOUT_SEMI_ORTHOGONAL);
      router.setSelectedEdgesKey(ROUTE_EDGE);
    }
    router.setPolylineRouting(true);
    router.Ă(graph);
  }
}
