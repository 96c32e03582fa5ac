package y.G.K;

import java.util.Comparator;

import y.A.W;
import y.G.RA;
import y.G.XA;

/**
 * Context of one run of the series-parallel layouter: the graph, the layouter's settings, the
 * blocks ({@link H}) of nodes and decompositions, the helper nodes that split edges and the
 * group node helper ({@link F}).
 */
public class Q {
  /** Graph key of the map of helper nodes (node to {@link U.EdgeHolder}) while a context exists. */
  static final Object HELPERS = "y.G.K.Q.HELPERS";
  final U layouter;
  private final RA graph;
  private final y.A.K blocks = y.D.g.ă(), helpers = y.D.g.ă();
  private final F decomposer;
  private final XA labels = new XA();

  /** A context for the graph. */
  Q(RA graph, U layouter) {
    this.graph = graph;
    this.layouter = layouter;
    // A_2 reads this map when it splits edges, so this context must exist then; Ĉ removes the map
    // again.
    graph.ā(HELPERS, helpers);
    decomposer = new F(graph, this);
  }

  /** The group node helper. */
  F Ċ() {
    return decomposer;
  }

  /** Removes the context's data from the graph. */
  void Ĉ() {
    graph.ą(HELPERS);
  }

  /** A new block for the node. */
  H Ă(W node) {
    H h = new H();
    blocks.ā(node, h);
    return h;
  }

  /** The block of the node or decomposition. */
  H ą(W node) {
    return (H) blocks.Ą(node);
  }

  /** Sets the block of the node or decomposition. */
  void ā(W node, H block) {
    blocks.ā(node, block);
  }

  /** The settings of the edge (registered under {@link U#EDGE_LAYOUT_DESCRIPTOR_DPKEY}, else the layouter's). */
  G ā(y.A.J edge) {
    y.A.M data = graph.Ă(U.EDGE_LAYOUT_DESCRIPTOR_DPKEY);
    Object s = data == null ? null : data.Ą(edge);
    // A registered value that is not a G falls back to the layouter's settings.
    return s instanceof G ? (G) s : layouter.ʖ();
  }

  /** The minimal distance between two elements. */
  double ĉ() {
    return layouter.ʌ();
  }

  /** The helper nodes (node to {@link U.EdgeHolder}). */
  y.A.K Ē() {
    return helpers;
  }

  /** The order of the out-edges of the node (registered under {@link U#OUT_EDGE_COMPARATOR_DPKEY}, else the layouter's). */
  Comparator Ą(W node) {
    y.A.M data = graph.Ă(U.OUT_EDGE_COMPARATOR_DPKEY);
    Object c = data == null ? null : data.Ą(node);
    // A registered value that is not a Comparator falls back to the layouter's order.
    return c instanceof Comparator ? (Comparator) c : layouter.ʐ();
  }

  /** The original edge of an edge: the split edge for edges at helper nodes. */
  y.A.J Ă(y.A.J edge) {
    Object h = helpers.Ą(edge.source());
    h = h != null ? h : helpers.Ą(edge.target());
    // The source is checked before the target; edges without a helper end are left to the group
    // node helper.
    return h instanceof U.EdgeHolder ? ((U.EdgeHolder) h).getEdge() : decomposer.originalOf(edge);
  }

  /** The label placer. */
  XA Ă() {
    return labels;
  }

  /** The graph. */
  RA Ĕ() {
    return graph;
  }

  /** Whether edge labels are placed. */
  boolean ĕ() {
    return layouter.ʔ();
  }

  /** Whether node labels are placed. */
  boolean č() {
    return layouter.ʑ();
  }
}
