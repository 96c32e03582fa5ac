package y.B;

import B.A.B.A.A.Bpmn;
import B.A.B.A.A.a;
import B.A.B.A.C.BpmnLayouter;

import y.A.W;
import y.E.rA;
import y.I.fA;

/**
 * Module of the BPMN layout ({@link BpmnLayouter}): the flow of a BPMN diagram runs in the chosen
 * direction inside the lanes of its pools. Nodes lying on a pool become part of it first. The
 * layouter learns the BPMN types of nodes and edges and, when it lays out the selection only, the
 * selected nodes and edges.
 */
public class BpmnLayoutModule extends Y {
  private static final String[] ORIENTATIONS = {"LEFT_TO_RIGHT", "TOP_TO_BOTTOM"};
  private static final String[] MODES = {"FULL_LAYOUT", "ROUTE_EDGES"};
  private static final String[] SCOPES = {"SCOPE_ALL", "SCOPE_SELECTION"};
  private static final String NODE_TYPES = "com.yworks.yfiles.bpmn.layout.BpmnLayouter.BPMN_NODE_TYPE_DPKEY";
  private static final String EDGE_TYPES = "com.yworks.yfiles.bpmn.layout.BpmnLayouter.BPMN_EDGE_TYPE_DPKEY";

  /** Creates the module. */
  public BpmnLayoutModule() {
    super("BPMN_LAYOUT", "Graph Tools Group", "Lays out BPMN diagrams in the lanes of their pools");
  }

  /** The options: orientation, layout mode (full layout or edge routing), scope, node distance, edge label space, lane inset. */
  public rA Ē() {
    final rA params = new rA(ċ());
    params.đ("GENERAL");
    params.ā("ORIENTATION", ORIENTATIONS, 0);
    params.ā("LAYOUT_MODE", MODES, 0);
    params.ā("SCOPE", SCOPES, 0);
    params.ā("MINIMUM_NODE_DISTANCE", 30.0, 0, 300);
    params.ā("MINIMUM_LABEL_SPACE", 20.0, 0, 300);
    params.ā("LANE_INSET", 10.0, 0, 100);
    return params;
  }

  /** Runs the BPMN layout with the options on the module's graph. */
  public void Đ() {
    final rA params = ă();
    final BpmnLayouter layouter = new BpmnLayouter();
    // The first entry of each option list maps to 1 and any other entry to 0.
    layouter.setOrientation(TreeLayoutModule.index(ORIENTATIONS, params.Ď("ORIENTATION")) == 0 ? (byte) 1 : (byte) 0);
    layouter.setLayoutMode(TreeLayoutModule.index(MODES, params.Ď("LAYOUT_MODE")) == 0 ? (byte) 1 : (byte) 0);
    final boolean selection = TreeLayoutModule.index(SCOPES, params.Ď("SCOPE")) == 1;
    // Only the selection scope sets the layouter to 2.
    layouter.setSphereOfAction(selection ? (byte) 2 : (byte) 0);
    layouter.setNodeDistance(params.ė("MINIMUM_NODE_DISTANCE"));
    layouter.setMinWidth(params.ė("MINIMUM_LABEL_SPACE"));
    layouter.setInset(params.ė("LANE_INSET"));
    final fA graph = Č();
    // Pool membership is changed before the layout and stays changed afterwards.
    adoptIntoPools(graph);
    graph.ā(NODE_TYPES, new y.D.D_2() {
      public int ā(Object node) {
        return nodeType(Bpmn.typeOfNode((W) node));
      }
    });
    graph.ā(EDGE_TYPES, new y.D.D_2() {
      public int ā(Object edge) {
        return edgeType(Bpmn.typeOfEdge((y.A.J) edge));
      }
    });
    if (selection) {
      // An unselected node is left out of the selection; a key that is not a node also gives
      // false.
      graph.ā(BpmnLayouter.SPHERE_OF_ACTION_NODES_DPKEY, new y.D.D_2() {
        public boolean Ă(Object node) {
          return node instanceof W && graph.ğ((W) node).isSelected();
        }
      });
      // An edge takes part if it or either of its end nodes is selected.
      graph.ā(BpmnLayouter.SPHERE_OF_ACTION_EDGES_DPKEY, new y.D.D_2() {
        public boolean Ă(Object edge) {
          return edge instanceof y.A.J && (graph.ė((y.A.J) edge).isSelected()
              || graph.ğ(((y.A.J) edge).source()).isSelected() || graph.ğ(((y.A.J) edge).target()).isSelected());
        }
      });
    }
    // The finally block removes every provider registered above, even if the layout throws, so
    // none stays on the graph.
    try {
      E.layoutTables(this, layouter);
    } finally {
      graph.ą(NODE_TYPES);
      graph.ą(EDGE_TYPES);
      if (selection) {
        graph.ą(BpmnLayouter.SPHERE_OF_ACTION_NODES_DPKEY);
        graph.ą(BpmnLayouter.SPHERE_OF_ACTION_EDGES_DPKEY);
      }
    }
  }

  /** Top-level nodes whose centre lies on a pool (a table node) become children of that pool. */
  static void adoptIntoPools(fA graph) {
    final y.I.A.A_2 hierarchy = graph.Ŋ();
    if (hierarchy == null) {
      return;
    }
    // Both lists are filled before any parent changes, so the node walk sees the hierarchy as it
    // was.
    final java.util.List pools = new java.util.ArrayList(), loose = new java.util.ArrayList();
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      // Pools themselves, and nodes that already have a parent, are never moved.
      if (graph.ğ(it.ĉ()) instanceof y.I.B.I) {
        pools.add(it.ĉ());
      } else if (hierarchy.ā(it.ĉ()) == null) {
        loose.add(it.ĉ());
      }
    }
    for (Object n : loose) {
      final W node = (W) n;
      // Pools are tried in node order and the first one containing the point wins, so among
      // overlapping pools the earlier one is chosen.
      for (Object p : pools) {
        if (graph.ğ((W) p).getBoundingBox().contains(graph.Ē(node), graph.Ď(node))) {
          hierarchy.ā(node, (W) p);
          break;
        }
      }
    }
  }

  /** The layouter's code of a BPMN node type: 1 activity, 2 gateway, 3 event, 5 conversation or choreography, 0 other. */
  static int nodeType(a type) {
    // The tests run in this order, and the first one that matches gives the code.
    return a.Ĉ(type) ? 1 : a.Ă(type) ? 2 : a.Ċ(type) ? 3 : a.ă(type) || a.ą(type) ? 5 : 0;
  }

  /** The layouter's code of a BPMN edge type: 1 sequence, 2 conversation link, 3 data association, 4 association, 5 message flow, 0 other. */
  static int edgeType(a type) {
    // Three edge types share code 1.
    if (type == a.ă || type == a.Ě || type == a.İ) {
      return 1;
    }
    return type == a.Ē ? 2 : type == a.Ę ? 3 : type == a.ł || type == a.Ķ || type == a.Ĺ ? 4 : type == a.Ŋ ? 5 : 0;
  }
}
