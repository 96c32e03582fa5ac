package y.G.P;

import y.A.K;
import y.A.V;
import y.G.RA;

/** Kinds of layers for the placement of edge labels in extra layers. */
class E {
  /** A layer inserted for labels. */
  static final Object ᆒ = "LABEL_LAYER";
  /** An empty layer. */
  static final Object ᆇ = "EMPTY_LAYER";
  /** An ordinary layer: labels of edges passing it can be put there. */
  static final Object ᆈ = "NORMAL_LAYER";

  /** A new node map that marks every node of the graph as a node of an ordinary layer. */
  static K Ǻ(RA graph) {
    final K kinds = graph.ē();
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      kinds.ā(it.ĉ(), ᆈ);
    }
    return kinds;
  }

  /** The kind of the layer: that of its first node, or ᆇ when it is empty. */
  static Object ƪ(V layer, K kinds) {
    return layer.isEmpty() ? ᆇ : kinds.Ą(layer.Ɖ());
  }
}
