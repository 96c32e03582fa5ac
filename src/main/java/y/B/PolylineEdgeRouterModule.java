/*
 * Routes edges with the orthogonal EdgeRouter configured from the options. The scope selects all
 * edges, the selected edges, or the edges at selected nodes. The last scope works through a filter
 * registered under a private key for the run only. After the run, the router's
 * EDGES_WITHOUT_ROUTE_DPKEY result, if present, decides which edges end up selected.
 */
package y.B;

import y.E.rA;
import y.G.C.A.EdgeRouter;
import y.I.fA;

/**
 * Layout module of the orthogonal edge router: routes all edges, the selected edges or the edges
 * at selected nodes orthogonally around the nodes; the edges it cannot route are selected.
 */
public class PolylineEdgeRouterModule extends Y {
  /**
   * Order matters: Đ tests positions 1 and 2, and any other value routes all edges.
   */
  private static final String[] SCOPES = {"ALL_EDGES", "SELECTED_EDGES", "AT_SELECTED_NODES"};
  /** Key of the edges at selected nodes. */
  private static final Object AT_SELECTED_NODES_KEY = "y.B.PolylineEdgeRouterModule.AT_SELECTED_NODES";

  /** Creates the module. */
  public PolylineEdgeRouterModule() {
    super("POLYLINE_EDGE_ROUTER", "Graph Tools Group", "Routes edges orthogonally around the nodes");
  }

  protected rA Ē() {
    rA params = new rA(ċ());
    params.ā("SCOPE", SCOPES, 0);
    params.ă("OCTILINEAR", false);
    params.ā("MINIMAL_EDGE_DISTANCE", 5.0, 1.0, 50.0);
    params.ā("MINIMAL_SEGMENT_LENGTH", 10.0, 1.0, 100.0);
    params.ă("CONSIDER_LABELS", false);
    params.ă("REROUTING", false);
    params.ā("MAXIMAL_DURATION", 30, 1, 300);
    return params;
  }

  protected void Đ() {
    rA params = ă();
    final fA graph = Č();
    EdgeRouter router = new EdgeRouter();
    Object scope = params.Č("SCOPE");
    if (SCOPES[1].equals(scope)) {
      router.setEdgeLayoutType(EdgeRouter.EDGE_LAYOUT_SEMI_ORTHOGONAL);
    } else if (SCOPES[2].equals(scope)) {
      router.setEdgeLayoutType(EdgeRouter.EDGE_LAYOUT_SEMI_ORTHOGONAL);
      // Points the router at this key instead of its default edge selection, so that the filter
      // below decides which edges are routed.
      router.setSelectedEdgesKey(AT_SELECTED_NODES_KEY);
      graph.ā(AT_SELECTED_NODES_KEY, new y.D.D_2() {
        public boolean Ă(Object edge) {
          y.A.M nodes = graph.Ă(y.G.l.ă);
          y.A.J e = (y.A.J) edge;
          // The filter reads the node selection on each call. An edge counts if either end is
          // selected; with no selection provider, no edge counts.
          return nodes != null && (nodes.Ă(e.source()) || nodes.Ă(e.target()));
        }
      });
    }
    router.setPolylineRouting(params.Ĕ("OCTILINEAR"));
    router.getDefaultDescriptor().Ă(params.ė("MINIMAL_EDGE_DISTANCE"));
    router.setMinimumSegmentLength(params.ė("MINIMAL_SEGMENT_LENGTH"));
    router.setConsiderLabelCrossing(params.Ĕ("CONSIDER_LABELS"));
    router.setReroutingEnabled(params.Ĕ("REROUTING"));
    // The option is in seconds and the router takes milliseconds: 30 becomes 30000.
    router.setMaxDuration(1000L * params.ď("MAXIMAL_DURATION"));
    // Drops a failure provider left by an earlier run, so that the check after the run sees only
    // this run's result.
    graph.ą("EDGES_WITHOUT_ROUTE_DPKEY");
    try {
      ā(router);
    } finally {
      graph.ą(AT_SELECTED_NODES_KEY);
    }
    // With no failure provider present, the selection stays untouched.
    y.A.M failed = graph.Ă("EDGES_WITHOUT_ROUTE_DPKEY");
    if (failed != null) {
      for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
        graph.Ă(it.ċ(), failed.Ă(it.ċ()));
      }
    }
  }
}
