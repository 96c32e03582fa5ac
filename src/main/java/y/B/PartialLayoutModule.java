package y.B;

import y.E.rA;
import y.G.D.A_2;
import y.I.fA;

/**
 * Layout module of the partial layouter: places the selected nodes (the newly drawn ones) and
 * routes the selected edges and the edges at selected nodes into the existing drawing, which
 * does not move. Connected new nodes can be placed together, arranged by the hierarchic layouter.
 */
public class PartialLayoutModule extends Y {
  private static final String[] ROUTING_STYLES = {"ROUTE_ORTHOGONAL", "ROUTE_STRAIGHTLINE", "ROUTE_ORGANIC", "ROUTE_AUTOMATIC"};
  /**
   * Parallel to ROUTING_STYLES: the style at index i gets the value at index i.
   */
  private static final byte[] ROUTING_VALUES = {A_2.എ, A_2.ഖ, A_2.ഈ, A_2.ತ};
  private static final String[] COMPONENTS = {"SINGLE_NODES", "CONNECTED_NODES"};

  /** Creates the module. */
  public PartialLayoutModule() {
    super("PARTIAL_LAYOUT", "Graph Tools Group", "Places new nodes into an existing drawing");
  }

  protected rA Ē() {
    rA params = new rA(ċ());
    params.ā("ROUTING_STYLE", ROUTING_STYLES, 0);
    params.ā("COMPONENT_ASSIGNMENT", COMPONENTS, 0);
    params.ā("MINIMAL_NODE_DISTANCE", 15, 0, 100);
    params.ă("CONSIDER_EDGE_DIRECTION", false);
    params.ă("ALLOW_MIRRORING", true);
    return params;
  }

  protected void Đ() {
    rA params = ă();
    final fA graph = Č();
    boolean connected = COMPONENTS[1].equals(params.Č("COMPONENT_ASSIGNMENT"));
    // connected new nodes are arranged among themselves by the hierarchic layouter
    A_2 layouter = connected ? new A_2(new y.G.P.l()) : new A_2();
    Object style = params.Č("ROUTING_STYLE");
    // A style not in the list leaves the layouter's own routing style unchanged.
    for (int i = 0; i < ROUTING_STYLES.length; i++) {
      if (ROUTING_STYLES[i].equals(style)) {
        layouter.Ĥ(ROUTING_VALUES[i]);
      }
    }
    // The component assignment follows the same choice that picked the layouter above.
    layouter.ĥ(connected ? A_2.ಕ : A_2.ದ);
    layouter.Ŀ(params.ď("MINIMAL_NODE_DISTANCE"));
    layouter.Ģ(params.Ĕ("CONSIDER_EDGE_DIRECTION") ? A_2.ಗ : A_2.ಣ);
    layouter.ƥ(params.Ĕ("ALLOW_MIRRORING"));
    graph.ā(A_2.PARTIAL_NODES_DPKEY, new y.D.D_2() {
      public boolean Ă(Object node) {
        // The selection is read on each call, so it is the one current during the layout; without
        // a selection no node is partial.
        y.A.M selected = graph.Ă(y.G.l.ă);
        return selected != null && selected.Ă(node);
      }
    });
    graph.ā(A_2.PARTIAL_EDGES_DPKEY, new y.D.D_2() {
      public boolean Ă(Object edge) {
        y.A.M edges = graph.Ă(y.G.l.Ă), nodes = graph.Ă(y.G.l.ă);
        y.A.J e = (y.A.J) edge;
        // Because && binds tighter than ||, an edge is partial if it is selected or if either of
        // its end nodes is selected.
        return edges != null && edges.Ă(e) || nodes != null && (nodes.Ă(e.source()) || nodes.Ă(e.target()));
      }
    });
    try {
      ā(layouter);
    } finally {
      // Both keys are removed even when the layout throws.
      graph.ą(A_2.PARTIAL_NODES_DPKEY);
      graph.ą(A_2.PARTIAL_EDGES_DPKEY);
    }
  }
}
