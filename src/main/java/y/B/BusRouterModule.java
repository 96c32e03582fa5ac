package y.B;

import y.E.rA;
import y.G.C.V;
import y.I.fA;

/**
 * Layout module of the bus router: routes the edges in scope orthogonally so that the edges of a
 * bus (all of them, or those sharing their source or their target node) share their segments.
 */
public class BusRouterModule extends Y {
  private static final String[] SCOPES = {"ALL_EDGES", "SELECTED_EDGES"};
  private static final String[] BUSES = {"ONE_BUS", "BY_SOURCE", "BY_TARGET"};

  /** Creates the module. */
  public BusRouterModule() {
    super("BUS_ROUTER", "Graph Tools Group", "Routes edges that share a bus along common segments");
  }

  protected rA Ē() {
    rA params = new rA(ċ());
    params.ā("SCOPE", SCOPES, 1);
    params.ā("BUSES", BUSES, 0);
    params.ă("REROUTING", false);
    return params;
  }

  protected void Đ() {
    rA params = ă();
    final fA graph = Č();
    V router = new V();
    // Only the SELECTED_EDGES choice maps to 2; every other value, including ALL_EDGES, maps to 0.
    router.ĝ(SCOPES[1].equals(params.Č("SCOPE")) ? (byte) 2 : (byte) 0);
    router.Ƙ(params.Ĕ("REROUTING"));
    final Object buses = params.Č("BUSES");
    graph.ā(V.BUS_ID_KEY, new y.D.D_2() {
      public Object Ą(Object edge) {
        y.A.J e = (y.A.J) edge;
        // The bus id is the source node, the target node or the constant string "ONE_BUS", so with
        // ONE_BUS every edge shares one id.
        return BUSES[1].equals(buses) ? (Object) e.source() : BUSES[2].equals(buses) ? (Object) e.target() : BUSES[0];
      }
    });
    try {
      ā(router);
    } finally {
      // Removed in finally so the key never outlives the run, even when the router throws.
      graph.ą(V.BUS_ID_KEY);
    }
  }
}
