package y.G.C;

import y.G.C.A.EdgeRouter;

/**
 * Orthogonal edge router stage: routes the edges in scope orthogonally around the nodes with the
 * polyline router; edges with the same bus id (under {@link #BUS_ID_KEY}) are routed as one bus
 * and share their segments.
 */
public class V extends y.G.DA {
  /** Edge key: id of the bus of the edge. */
  public static final Object BUS_ID_KEY = "y.G.C.V.BUS_ID";
  /** Key under which the polyline router reads the bundle of an edge. */
  private static final Object BUNDLE_KEY = "EdgeRouter.EDGE_BUNDLE_ID";
  /** Control value of the bus router loops; 0 in normal runs. */
  public static int શ;
  private boolean rerouting = true;
  private byte scope;
  private Object key = y.G.l.Ă;

  /** Sets whether crossing edges are routed again. */
  public void Ƙ(boolean rerouting) {
    this.rerouting = rerouting;
  }

  /** Sets the scope: 0 all edges, 2 the edges the selection key marks. */
  public void ĝ(byte scope) {
    this.scope = scope;
  }

  /** Sets the key of the selected edges. */
  public void Ĝ(Object key) {
    this.key = key;
  }

  public boolean ā(y.G.RA graph) {
    return true;
  }

  public void Ă(y.G.RA graph) {
    EdgeRouter router = new EdgeRouter(η());
    // Scope 0 maps to layout type 0; any other value maps to 2.
    router.setEdgeLayoutType(scope == 0 ? (byte) 0 : (byte) 2);
    router.setSelectedEdgesKey(key);
    router.setReroutingEnabled(rerouting);
    y.A.M buses = graph.Ă(BUS_ID_KEY);
    // Any existing bundle provider is saved so it can be restored after the run.
    y.A.M bundles = graph.Ă(BUNDLE_KEY);
    if (buses != null) {
      // Bus ids are handed to the router as bundle ids for this run only.
      graph.ā(BUNDLE_KEY, buses);
    }
    try {
      router.Ă(graph);
    } finally {
      // Runs even if routing throws; without a bus map nothing was replaced, so the graph is not
      // touched.
      if (buses != null) {
        graph.ą(BUNDLE_KEY);
        if (bundles != null) {
          // The earlier provider is put back; if there was none, the key stays unregistered.
          graph.ā(BUNDLE_KEY, bundles);
        }
      }
    }
  }
}
