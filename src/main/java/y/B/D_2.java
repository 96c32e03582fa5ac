/*
 * Places node and edge labels with the generic labeler y.G.J.H. Ē builds the option set, and Đ
 * copies those options onto a new labeler and runs it. When only selected features count, Đ first
 * registers a per-label filter under SELECTED_LABELS and names that key on the labeler. It then
 * removes the key after the run, even if the run fails.
 */
package y.B;

import y.E.rA;
import y.G.I_2;
import y.G.k;
import y.I.fA;

/** Labeling module: places node and edge labels with the generic labeler {@link y.G.J.H}. */
public class D_2 extends Y {
  /** Node labeling styles: the best free place, or leaf labels along the ray of their edge. */
  private static final String[] NODE_STYLES = {"NODE_LABELING_STYLE_NONE", "NODE_LABELING_STYLE_RAYLIKE_LEAVES"};
  /**
   * This key carries the label filter for a single run only; it is registered in Đ and removed in
   * its finally block.
   */
  private static final Object SELECTED_LABELS = "y.B.D_2.SELECTED_LABELS";

  /** Creates the module. */
  public D_2() {
    super("LABELING", "Graph Tools Group", "Places the labels of nodes and edges");
  }

  public rA Ē() {
    rA options = new rA(ċ());
    options.đ("SCOPE");
    options.ă("PLACE_NODE_LABELS", true);
    options.ă("PLACE_EDGE_LABELS", true);
    options.ă("CONSIDER_SELECTED_FEATURES_ONLY", false);
    options.đ("LABELING");
    options.ā("NODE_LABELING_STYLE", NODE_STYLES, 0);
    options.ă("AVOID_NODES", true);
    options.ă("AVOID_LABELS", true);
    return options;
  }

  protected void Đ() {
    rA options = ă();
    final fA graph = Č();
    y.G.J.H labeler = new y.G.J.H();
    labeler.setPlaceNodeLabels(options.Ĕ("PLACE_NODE_LABELS"));
    labeler.setPlaceEdgeLabels(options.Ĕ("PLACE_EDGE_LABELS"));
    // Ray-like leaves are on only for the second style; the default or any other value leaves them
    // off.
    labeler.setRayLikeLeaves(NODE_STYLES[1].equals(options.Ď("NODE_LABELING_STYLE")));
    labeler.ư(options.Ĕ("AVOID_NODES"));
    labeler.ƫ(options.Ĕ("AVOID_LABELS"));
    if (options.Ĕ("CONSIDER_SELECTED_FEATURES_ONLY")) {
      graph.ā(SELECTED_LABELS, new y.D.D_2() {
        public boolean Ă(Object label) {
          // Each call reads the current node and edge selection. A missing selection provider
          // makes the label count as unselected.
          y.A.M nodes = graph.Ă(y.G.l.ă), edges = graph.Ă(y.G.l.Ă);
          // Any label that is not a node label k is treated as an edge label I_2.
          return label instanceof k ? nodes != null && nodes.Ă(graph.ā((k) label))
              : edges != null && edges.Ă(graph.ā((I_2) label));
        }
      });
      labeler.Ĥ(SELECTED_LABELS);
    }
    try {
      ā(labeler);
    } finally {
      // This removal also runs when the filter was never registered, because the selected-only
      // option was off.
      graph.ą(SELECTED_LABELS);
    }
  }
}
