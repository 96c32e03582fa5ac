package y.B;

import y.E.rA;
import y.G.N.__;

/** Module of the directed tree layout ({@link __}). */
public class TreeLayoutModule extends Y {
  private static final String[] ORIENTATIONS = {
    "TOP_TO_BOTTOM", "LEFT_TO_RIGHT", "BOTTOM_TO_TOP", "RIGHT_TO_LEFT"
  };
  /** The branch policies, in the order of the bytes of {@link #POLICY_VALUES}. */
  private static final String[] POLICIES = {
    "POLICY_DEFAULT", "POLICY_LEAVES_ON_LINE_IF_LONG", "POLICY_LEAVES_RIGHT",
    "POLICY_LEAVES_LEFT", "POLICY_LEAVES_ON_LINE", "POLICY_BALANCED_ROOT"
  };
  /**
   * Parallel to POLICIES, but not in the numeric order of the constants' names: POLICY_DEFAULT
   * maps to POLICY_5.
   */
  private static final byte[] POLICY_VALUES = {__.POLICY_5, __.POLICY_0, __.POLICY_1,
    __.POLICY_2, __.POLICY_3, __.POLICY_4};
  private static final String[] PORT_STYLES = {
    "PORT_STYLE_NODE_CENTER", "PORT_STYLE_BORDER_CENTER", "PORT_STYLE_BORDER_SPREAD",
    "PORT_STYLE_BORDER_EVEN"
  };

  public TreeLayoutModule() {
    super("DIRECTED_TREE", "Graph Tools Group", "A layouter for directed trees");
  }

  public rA Ē() {
    __ tree = new __();
    rA params = new rA(ċ());
    params.đ("GENERAL");
    params.ā("ORIENTATION", ORIENTATIONS, 0);
    params.ā("BRANCH_POLICY", POLICIES, 0);
    // The layouter's default port style is used as the index of the default choice.
    params.ā("PORT_STYLE", PORT_STYLES, tree.getPortStyle());
    // LAYERED_NODES is on exactly when the node mode is 0; Đ maps it back the same way.
    params.ă("LAYERED_NODES", tree.getNodeMode() == 0);
    params.ā("NODE_SPACING", tree.getNodeSpacing(), 0, 200);
    params.ā("LAYER_SPACING", tree.getLayerSpacing(), 0, 200);
    params.ā("SPACING_RATIO", tree.getSpacingRatio(), 0, 1);
    params.ā("PORT_RATIO", tree.getPortRatio(), 0, 1);
    params.ă("BALANCED", tree.isBalanced());
    params.ă("KEEP_SUBTREES", tree.isKeepSubtrees());
    params.ă("ASSISTANTS", false);
    params.đ("LABELING");
    params.ă("NODE_LABELS", tree.isNodeLabels());
    params.ă("EDGE_LABELS", tree.isEdgeLabels());
    return params;
  }

  public void Đ() {
    rA params = ă();
    // With ASSISTANTS on, the subclass replaces the layout call, so every setting below reaches
    // the assistant layout only through the getters of this tree.
    __ tree = params.Ĕ("ASSISTANTS") ? new __() {
      public void Ĕ(y.G.RA graph) {
        assistants(graph, this);
      }
    } : new __();
    y.G.t orientation = new y.G.t();
    orientation.ǉ(false);
    orientation.ĭ((byte) index(ORIENTATIONS, params.Ď("ORIENTATION")));
    tree.ą(orientation);
    tree.setPolicy(POLICY_VALUES[index(POLICIES, params.Ď("BRANCH_POLICY"))]);
    tree.setPortStyle(index(PORT_STYLES, params.Ď("PORT_STYLE")));
    tree.setNodeMode(params.Ĕ("LAYERED_NODES") ? 0 : 1);
    tree.setNodeSpacing(params.ė("NODE_SPACING"));
    tree.setLayerSpacing(params.ė("LAYER_SPACING"));
    tree.setSpacingRatio(params.ė("SPACING_RATIO"));
    tree.setPortRatio(params.ė("PORT_RATIO"));
    tree.setBalanced(params.Ĕ("BALANCED"));
    tree.setKeepSubtrees(params.Ĕ("KEEP_SUBTREES"));
    tree.setNodeLabels(params.Ĕ("NODE_LABELS"));
    tree.setEdgeLabels(params.Ĕ("EDGE_LABELS"));
    run(this, tree);
  }

  /**
   * Lays out the tree with the selected nodes as assistants: the parents of assistants are placed
   * by the assistant placer, which puts the assistants beside the edge below the parent and the
   * other children below them; all other nodes by the layered placer.
   */
  static void assistants(final y.G.RA graph, __ tree) {
    // The refusal is a y.A.T, which run shows to the user or throws on.
    if (!y.G.N.R.ƨ(graph, tree.isBalanced(), false)) {
      throw new y.A.T("Graph is not a tree");
    }
    // Without a selection there are no assistants and every node gets the layered placer.
    final y.A.M selected = graph.Ă(y.G.l.ă);
    final y.G.N.N layered = new y.G.N.N();
    layered.ĉ(tree.getLayerSpacing());
    layered.Ć(tree.getNodeSpacing());
    final y.G.N.M assistant = new y.G.N.M();
    assistant.Ć(tree.getNodeSpacing());
    assistant.ā(layered);
    graph.ā(y.G.N.M.ASSISTANT_DPKEY, selected);
    graph.ā(y.G.N.R.NODE_PLACER_DPKEY, new y.D.D_2() {
      public Object Ą(Object node) {
        // A node gets the assistant placer as soon as one of its successors is selected.
        for (y.A.F it = ((y.A.W) node).successors(); selected != null && it.ă(); it.Ă()) {
          if (selected.Ă(it.ĉ())) {
            return assistant;
          }
        }
        return layered;
      }
    });
    try {
      y.G.N.R layouter = new y.G.N.R();
      layouter.ų(tree.isEdgeLabels());
      layouter.ŵ(tree.isNodeLabels());
      layouter.Ĕ(graph);
      new y.G.F().Ă(graph);
    } finally {
      // Both keys are removed even when the layout throws.
      graph.ą(y.G.N.M.ASSISTANT_DPKEY);
      graph.ą(y.G.N.R.NODE_PLACER_DPKEY);
    }
  }

  /** The index of the value in the choices (0 if it is not there). */
  static int index(String[] choices, String value) {
    for (int i = 0; i < choices.length; i++) {
      if (choices[i].equals(value)) {
        return i;
      }
    }
    // An unknown value silently becomes the first choice.
    return 0;
  }

  /**
   * Runs the layouter for the module; a refusal of the graph (the layouter's message, e.g. that
   * the graph is not a tree) is shown to the user, or thrown on when there is no screen.
   */
  static void run(Y module, y.G.l layouter) {
    try {
      module.ā(layouter);
    } catch (y.A.T refusal) {
      // Without a screen no dialog can be shown, so the refusal is thrown on.
      if (java.awt.GraphicsEnvironment.isHeadless()) {
        throw refusal;
      }
      javax.swing.JOptionPane.showMessageDialog(null, refusal.getMessage(),
          module.ă() != null ? module.ă().title() : module.ċ(),
          javax.swing.JOptionPane.WARNING_MESSAGE);
    }
  }
}
