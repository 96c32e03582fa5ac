/*
 * Computes one centrality index per node, chosen in the options, and can then show it as node
 * labels, fill colors and sizes, and arrange nodes in rows or layers by it. Ē declares the
 * options, and Đ reads them and drives the work. Đ may first turn numeric edge label text into
 * edge costs. It then copies the directed and in/out flags into fields, which computeCentrality
 * reads. The colour and size helpers scale each value linearly between the minimum and maximum
 * that getRange finds. Đ releases both per-run maps in a finally block.
 */
package A.A.A.A;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import y.A.W;
import y.A.Y;
import y.B.__;
import y.E.JA;
import y.E.LA;
import y.E.rA;
import y.G.LayoutUtils;
import y.G.P.A.j;
import y.G.P.Q;
import y.G.P.l;
import y.I.MA;
import y.I.RA;
import y.I.ZB;
import y.I.fA;

/**
 * This class is a plugin that calculates node centrality indices.
 * Centrality indices measure how central or peripheral nodes are in the graph.
 * The following types of centrality are supported:
 * <ul>
 *  <li><tt>DEGREE_CENTRALITY</tt> - Calculates the degree of each node.</li>
 *  <li><tt>NODE_BETWEENNESS_CENTRALITY</tt> - Calculates betweenness centrality.
 *         Betweenness means how often a node is on a shortest path between two other nodes.</li>
 *  <li><tt>WEIGHT_CENTRALITY</tt> - Calculates a weighted degree centrality.</li>
 *  <li><tt>GRAPH_CENTRALITY</tt> - Calculates graph centrality.</li>
 *  <li><tt>CLOSENESS_CENTRALITY</tt> - Calculates closeness centrality.</li>
 * </ul>
 * The plugin provides a number of options that specify how node colors and sizes reflect centrality indices.
 * Most central nodes can be colored blue, least central nodes can be <tt>WHITE</tt>.
 * Most central nodes can be displayed with size 100.0, least central nodes can be displayed with size 20.0.
 * <br>
 * Note that, by default, centrality values of nodes are shown in a label to the node.
 */
public class Centrality extends __ {

  /**
   * The order of the entries matters, because code elsewhere refers to them by index: 0 degree, 1
   * weight, 2 graph, 3 betweenness, 4 closeness.
   */
  private static final String[] CENTRALITY_INDEX_TYPES = {
    "DEGREE_CENTRALITY",
    "WEIGHT_CENTRALITY",
    "GRAPH_CENTRALITY",
    "NODE_BETWEENNESS_CENTRALITY",
    "CLOSENESS_CENTRALITY",
  };
  /**
   * Index types whose IN_EDGES and OUT_EDGES options are grouped in Ē; only degree and weight
   * computations receive these flags.
   */
  private static final Object[] IN_OUT_EDGE_TYPES = {
    CENTRALITY_INDEX_TYPES[0],
    CENTRALITY_INDEX_TYPES[1]
  };
  /**
   * Index types whose DIRECTED option is grouped in Ē; only the graph, closeness and betweenness
   * computations receive the directed flag.
   */
  private static final Object[] DIRECTED_ONLY_TYPES = {
    CENTRALITY_INDEX_TYPES[2],
    CENTRALITY_INDEX_TYPES[3],
    CENTRALITY_INDEX_TYPES[4]
  };

  /**
   * Label text always has two fraction digits and a US decimal point, so 0.5 becomes "0.50" and 1
   * becomes "1.00".
   */
  private static NumberFormat NUMBER_FORMAT;

  static {
    NUMBER_FORMAT = NumberFormat.getNumberInstance(Locale.US);
    NUMBER_FORMAT.setMinimumIntegerDigits(1);
    NUMBER_FORMAT.setMinimumFractionDigits(2);
    NUMBER_FORMAT.setMaximumFractionDigits(2);
  }

  /**
   * Both maps exist only during Đ; edgeCosts stays null unless costs are read from edge labels.
   */
  private y.A.K centralities;
  private y.A.L edgeCosts;

  /**
   * These flags are copied from the options in Đ, and computeCentrality reads them, so they must
   * be set before it runs.
   */
  private boolean inEdges;
  private boolean outEdges;
  private boolean directed;
  private boolean indexComputed;

  public Centrality() {
    super("CENTRALITY", "yWorks GmbH", "Computes centrality indices for nodes");
  }

  /**
   * The keys declared under CENTRALITY_INDEX and VISUAL must match the keys read in Đ and
   * applyHierarchicalLayout, or those reads will not find them.
   */
  @Override
  public rA Ē() {
    rA parameters = new rA(ċ());
    parameters.đ("CENTRALITY_INDEX");
    parameters.ā("CENTRALITY_INDEX_TYPE", CENTRALITY_INDEX_TYPES, 0);
    parameters.ă("DIRECTED", false);
    parameters.ă("IN_EDGES", true);
    parameters.ă("OUT_EDGES", true);
    parameters.ă("USE_EDGE_LABELS", false);

    parameters.đ("VISUAL");
    parameters.ă("USE_NODE_LABELS", true);
    parameters.ă("USE_COLOR_INDICATION", true);
    parameters.ā("COLOR_MOST_CENTRAL", Color.BLUE, false, true, true, true);
    parameters.ā("COLOR_LEAST_CENTRAL", Color.WHITE, false, true, true, true);
    parameters.ă("USE_SIZE_INDICATION", true);
    parameters.ā("SIZE_MOST_CENTRAL", 100d, 2d, 200d, 0);
    parameters.ā("SIZE_LEAST_CENTRAL", 20d, 2d, 200d, 0);
    parameters.ă("APPLY_HIERARCHICAL_LAYOUT", false);
    parameters.ā("MAXIMUM_NUMBER_OF_LAYERS", 20);

    JA optionBuilder = new JA(parameters);
    LA optionGroup;

    optionGroup = new LA();
    optionGroup.ć("OptionGroup.title", "DIRECTED");
    optionGroup.ď(parameters.ĉ("CENTRALITY_INDEX", "DIRECTED"));
    optionBuilder.ā(optionBuilder.Ă("CENTRALITY_INDEX_TYPE", DIRECTED_ONLY_TYPES),
            optionGroup);

    optionGroup = new LA();
    optionGroup.ć("OptionGroup.title", "IN_OUT_EDGES");
    optionGroup.ď(parameters.ĉ("CENTRALITY_INDEX", "IN_EDGES"));
    optionGroup.ď(parameters.ĉ("CENTRALITY_INDEX", "OUT_EDGES"));
    optionBuilder.ā(optionBuilder.Ă("CENTRALITY_INDEX_TYPE", IN_OUT_EDGE_TYPES),
            optionGroup);

    optionGroup = new LA();
    optionGroup.ć("OptionGroup.title", "EDGE_COSTS");
    optionGroup.ď(parameters.ĉ("CENTRALITY_INDEX", "USE_EDGE_LABELS"));
    optionBuilder.ā("CENTRALITY_INDEX_TYPE", CENTRALITY_INDEX_TYPES[0], optionGroup, true);

    optionGroup = new LA();
    optionGroup.ć("OptionGroup.title", "COLOR_INDICATION");
    optionGroup.ď(parameters.ĉ("VISUAL", "USE_COLOR_INDICATION"));
    optionGroup.ď(parameters.ĉ("VISUAL", "COLOR_MOST_CENTRAL"));
    optionGroup.ď(parameters.ĉ("VISUAL", "COLOR_LEAST_CENTRAL"));
    optionBuilder.ā("USE_COLOR_INDICATION", Boolean.TRUE, "COLOR_MOST_CENTRAL");
    optionBuilder.ā("USE_COLOR_INDICATION", Boolean.TRUE, "COLOR_LEAST_CENTRAL");

    optionGroup = new LA();
    optionGroup.ć("OptionGroup.title", "SIZE_INDICATION");
    optionGroup.ď(parameters.ĉ("VISUAL", "USE_SIZE_INDICATION"));
    optionGroup.ď(parameters.ĉ("VISUAL", "SIZE_MOST_CENTRAL"));
    optionGroup.ď(parameters.ĉ("VISUAL", "SIZE_LEAST_CENTRAL"));
    optionBuilder.ā("USE_SIZE_INDICATION", Boolean.TRUE, "SIZE_MOST_CENTRAL");
    optionBuilder.ā("USE_SIZE_INDICATION", Boolean.TRUE, "SIZE_LEAST_CENTRAL");

    optionGroup = new LA();
    optionGroup.ć("OptionGroup.title", "LAYOUT");
    optionGroup.ď(parameters.ĉ("VISUAL", "APPLY_HIERARCHICAL_LAYOUT"));
    optionGroup.ď(parameters.ĉ("VISUAL", "MAXIMUM_NUMBER_OF_LAYERS"));
    optionBuilder.ā("APPLY_HIERARCHICAL_LAYOUT", Boolean.TRUE, "MAXIMUM_NUMBER_OF_LAYERS");

    return parameters;
  }

  @Override
  protected void Đ() {
    final rA parameters = ă();
    final fA graph = Č();
    try {
      // initialize the node centrality property
      centralities = graph.ē();
      // Reset on every run, because the finally block treats null as meaning that no cost map was
      // created.
      edgeCosts = null;
      // if costs for edge labels are used, temporarily store edge costs in a special map
      if (parameters.Ĕ("USE_EDGE_LABELS")
              && !parameters.Ď("CENTRALITY_INDEX_TYPE").equals(CENTRALITY_INDEX_TYPES[0])) {
        edgeCosts = graph.ġ();
        final int type;
        // The code passed to setEdgeCosts is 2 for betweenness, where non-positive costs become 1.
        // It is 0 for weight, which keeps costs unchanged, and 1 for graph and closeness
        // centrality, where negative costs become 1.
        if (parameters.Ď("CENTRALITY_INDEX_TYPE").equals(CENTRALITY_INDEX_TYPES[3])) {
          type = 2; // betweenness needs strictly positive costs
        } else {
          type = parameters.Ď("CENTRALITY_INDEX_TYPE").equals(
                  CENTRALITY_INDEX_TYPES[1]) ? 0 : 1;
        }
        setEdgeCosts(edgeCosts, type);
      }
      // These fields must be set before computeCentrality, which reads them.
      this.directed = parameters.Ĕ("DIRECTED");
      this.inEdges = parameters.Ĕ("IN_EDGES");
      this.outEdges = parameters.Ĕ("OUT_EDGES");
      // calculate the centrality index
      computeCentrality(parameters.Ď("CENTRALITY_INDEX_TYPE"), centralities);
      indexComputed = true;

      if (indexComputed) {
        y.F.I.ā(graph, centralities);
      }

      graph.Ğ();
      graph.Ļ();

      // labeling options
      if (parameters.Ĕ("USE_NODE_LABELS")) {
        addValueLabels(centralities);
      } else {
        removeValueLabels();
      }

      // coloring options
      if (parameters.Ĕ("USE_COLOR_INDICATION")) {
        colorNodes(centralities,
                (Color) parameters.Č("COLOR_MOST_CENTRAL"),
                (Color) parameters.Č("COLOR_LEAST_CENTRAL"));
      }

      // sizing options
      if (parameters.Ĕ("USE_SIZE_INDICATION")) {
        sizeNodes(centralities,
                parameters.ė("SIZE_MOST_CENTRAL"),
                parameters.ė("SIZE_LEAST_CENTRAL"));
      }

      // layout options
      if (parameters.Ĕ("APPLY_HIERARCHICAL_LAYOUT")) {
        // positionHierarchy first places nodes in rows by value; the layered layout then runs on
        // that arrangement.
        positionHierarchy(centralities);
        applyHierarchicalLayout(centralities);
        graph.ŋ();
        graph.œ();
      }
      graph.č();
      graph.œ();
    } finally {
      //clean up the centrality property.
      graph.ā(centralities);
      if (edgeCosts != null) {
        graph.ā(edgeCosts);
        edgeCosts = null;
      }
    }
  }

  /**
   * Places nodes in rows, the most central at the top, with all nodes of equal value side by side.
   * For values 0.9, 0.9 and 0.4, both 0.9 nodes get y=0, the first at x=0 and the next one step to
   * the right. The 0.4 node starts a new row at x=0, one row height plus 20 below.
   */
  private void positionHierarchy(final y.A.K centrality) {
    double ydist = 20;
    double xdist = 20;
    final fA graph = Č();
    // The code below reads nodes[nodes.length - 1], so it needs at least one node.
    if (graph.Ę()) {
      return;
    }
    final W[] nodes = graph.ğ();
    // The sort is ascending, so the last element is the most central, and the loop walks from
    // there down.
    Arrays.sort(nodes, new Comparator() {
      public int compare(Object node1, Object node2) {
        final double centrality0 = centrality.ă(node1);
        final double centrality1 = centrality.ă(node2);
        if (centrality0 == centrality1) {
          return 0;
        } else {
          return centrality0 < centrality1 ? -1 : 1;
        }
      }
    });
    double xcoord = 0;
    double ycoord = 0;
    W lastNode = nodes[nodes.length - 1];
    graph.Ă(lastNode, xcoord, ycoord);
    double last = centrality.ă(lastNode);
    double maxHeight = graph.ė(lastNode);
    for (int i = nodes.length - 2; i >= 0; i--) {
      W currentNode = nodes[i];
      double currentCentrality = centrality.ă(currentNode);
      // Because of the descending walk, currentCentrality never exceeds last; only a strict drop
      // starts a new row.
      if (currentCentrality < last) { //increase layer;
        xcoord = 0;
        ycoord += maxHeight + ydist;
        last = currentCentrality;
      } else {  //step in layer
        xcoord += graph.Đ(lastNode) + xdist;
        double h = graph.ė(lastNode);
        if (h > maxHeight) {
          maxHeight = h;
        }
      }
      graph.Ă(currentNode, xcoord, ycoord);
      lastNode = currentNode;
    }
  }

  /**
   * Each node's value is mapped to a layer number through layers - (int)(value * (layers - 1)).
   * With 20 layers, 1.0 gives layer 1 and 0.0 gives layer 20, so higher values get smaller
   * numbers.
   */
  private void applyHierarchicalLayout(final y.A.K centrality) {
    l layouter = new l();

    layouter.ا().ĉ(true);
    layouter.ĵ((byte) 0);
    layouter.Ć(new j(new Q()));
    final int layers = ă().ď("MAXIMUM_NUMBER_OF_LAYERS");
    y.D.D_2 layerMapper = new y.D.D_2() {
      public int ā(Object node) {
        final int layerIndex = (int) (centrality.ă(node) * (layers - 1));
        return layers - layerIndex;
      }
    };
    layouter.Ǘ(true);
    layouter.ץ().ā((byte) 2);
    // The mapper is registered before layout and removed afterwards, so no stale layer data stays
    // on the graph; the layout call sits between the hider's two calls.
    Č().ā(Q.LAYER_VALUE_DPKEY, layerMapper);
    y.D.__ hider = new y.D.__(Č());
    hider.Ă();
    layouter.Ă(Č());
    hider.Ċ();
    LayoutUtils.clearAllEdgePaths(Č());
    Č().ą(Q.LAYER_VALUE_DPKEY);
  }

  /**
   * Does nothing for a null type; otherwise at most one branch matches, and the degree branch is
   * the only one that ignores edgeCosts.
   */
  private void computeCentrality(final String type, final y.A.K values) {
    if (type == null) {
      return;
    }
    final fA graph = Č();
    if (type.equals(CENTRALITY_INDEX_TYPES[0])) {
      y.F.I.ā(graph, values, inEdges, outEdges);
    }
    if (type.equals(CENTRALITY_INDEX_TYPES[1])) {
      y.F.I.ā(graph, values, inEdges, outEdges, edgeCosts);
    }
    if (type.equals(CENTRALITY_INDEX_TYPES[2])) {
      y.F.I.Ă(graph, values, directed, edgeCosts);
    }
    if (type.equals(CENTRALITY_INDEX_TYPES[4])) {
      y.F.I.ā(graph, values, directed, edgeCosts);
    }
    if (type.equals(CENTRALITY_INDEX_TYPES[3])) {
      y.F.I.ă(graph, values, directed, edgeCosts);
    }
  }

  /**
   * Every edge gets a cost: 1.0 when it has no label or the text is not a number, otherwise the
   * parsed number adjusted by type. For example, "-3" with type 1 becomes 1, "0" with type 2
   * becomes 1, and "-3" with type 0 stays -3.
   */
  private void setEdgeCosts(final y.A.L weights, final int type) {
    final fA graph = Č();
    double value;
    for (final Y it = graph.ą(); it.ă(); it.Ă()) {
      final y.A.J e = it.ċ();
      final RA label = graph.ė(e).getLabel();
      if (label == null) {
        weights.ā(e, 1.0);
      } else {
        try {
          value = Double.parseDouble(label.getText());
          switch (type) {
            case 2: // case: type == NODE_BETWEENESS, so paths can not have length 0 or less
              value = value <= 0 ? 1 : value;
              break;
            case 0: // unedited
              break;
            default: // normal centrality handles only non-negative values
              value = value < 0 ? 1 : value;
          }
          weights.ā(e, value);
        } catch (NumberFormatException ex) {
          weights.ā(e, 1.0); // default value
        }
      }
    }
  }

  /**
   * Chooses the colour index by (value - min) * (length - 1) / (max - min), so the least central
   * node gets the first intermediate colour and the most central gets the last. With min 0, max 2
   * and value 1, the index is halfway.
   */
  private void colorNodes(final y.A.K centrality, final Color mostCentral, final Color leastCentral) {
    if ((mostCentral == null) || (leastCentral == null)) return;
    final Color[] intermediates = C_2.ā(leastCentral, mostCentral, 100, false);
    final fA graph = Č();
    double[] minmax = getRange(graph, centrality);
    final double colorRatio = (intermediates.length - 1) / (minmax[1] - minmax[0]);
    for (final y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      final W node = it.ĉ();

      int colorIndex = (int) ((centrality.ă(node) - minmax[0]) * colorRatio);
      graph.ğ(node).setFillColor(intermediates[colorIndex]);
    }
  }

  /**
   * sizeMax comes from SIZE_MOST_CENTRAL and sizeMin from SIZE_LEAST_CENTRAL. With values 0.2 to
   * 0.6 and sizes 100/20, the ratio is 80 / 0.4 = 200, so a value of 0.4 gets 20 + 0.2 * 200 = 60.
   */
  private void sizeNodes(final y.A.K centrality,
                         final double sizeMax,
                         final double sizeMin) {
    final fA graph = Č();
    double[] minmax = getRange(graph, centrality);
    final double sizeRange = minmax[1] - minmax[0];
    // When all values are equal, the ratio below would divide by zero, so every node gets sizeMin
    // instead.
    if (sizeRange == 0) {
      for (final y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
        final W node = it.ĉ();
        graph.ğ(node).setSize(sizeMin, sizeMin);
      }
      return;
    }
    final double sizeRatio = (sizeMax - sizeMin) / sizeRange;
    for (final y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      final W node = it.ĉ();

      double newSize = sizeMin + ((centrality.ă(node) - minmax[0]) * sizeRatio);
      graph.ğ(node).setSize(newSize, newSize);
    }
  }

  /**
   * Removes the last label only when the node has more than one label and its text parses to a
   * number from 0 to 1; any other label is kept.
   */
  private void removeValueLabels() {
    final fA graph = Č();
    for (final y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      final W node = it.ĉ();

      final MA re = graph.ğ(node);
      if (re.labelCount() > 1) {
        final ZB l = re.getLabel(re.labelCount() - 1);
        double value;
        try {
          value = Double.parseDouble(l.getText());
          if (value >= 0 && value <= 1) {
            re.removeLabel(l);
          }
        } catch (NumberFormatException ex) {
          // we assume that the last label is not ours
          // we did not configure one of our own
        }
      }
    }
  }

  /**
   * Reuses the last label when a node has more than one, so repeated runs do not pile up value
   * labels; otherwise it creates and adds a new label.
   */
  private void addValueLabels(final y.A.K centrality) {
    final fA graph = Č();
    for (final y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      final W node = it.ĉ();

      final MA re = graph.ğ(node);
      final ZB label;
      if (re.labelCount() > 1) {
        label = re.getLabel(re.labelCount() - 1);
        // we assume that the last label is ours and reuse it
      } else {
        label = re.createNodeLabel();
        re.addLabel(label);
      }
      label.setModel((byte) 0);
      label.setPosition((byte) 105);
      label.setBackgroundColor(Color.LIGHT_GRAY);
      label.setFontStyle(Font.BOLD);
      if (centrality != null) {
        label.setText(NUMBER_FORMAT.format(centrality.ă(node)));
      } else {
        label.setText("N/A");
      }
    }
  }

  /**
   * Returns {min, max} over all nodes; for a graph with no nodes it returns {Double.MAX_VALUE,
   * -Double.MAX_VALUE}.
   */
  private static double[] getRange(final y.A.E graph, final y.A.M map) {
    double min = Double.MAX_VALUE;
    double max = -Double.MAX_VALUE;
    for (final y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      double value = map.ă(it.ĉ());
      min = Math.min(min, value);
      max = Math.max(max, value);
    }
    return new double[]{min, max};
  }

}
