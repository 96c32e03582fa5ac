package y.G.P;

import y.A.K;
import y.A.V;
import y.G.RA;

/** Kinds of layers for the placement of edge labels in extra layers. */
class E {
  /** A layer inserted for labels. */
  static final Object LABEL_LAYER = "LABEL_LAYER";
  /** An empty layer. */
  static final Object EMPTY_LAYER = "EMPTY_LAYER";
  /** An ordinary layer: labels of edges passing it can be put there. */
  static final Object NORMAL_LAYER = "NORMAL_LAYER";

  /** A new node map that marks every node of the graph as a node of an ordinary layer. */
  static K Ǻ(RA graph) {
    final K kinds = graph.ē();
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      // Every node starts in an ordinary layer.
      kinds.ā(it.ĉ(), NORMAL_LAYER);
    }
    return kinds;
  }

  /** The kind of the layer: that of its first node, or EMPTY_LAYER when it is empty. */
  static Object ƪ(V layer, K kinds) {
    // Only the first node is read, so every node of a layer must have the same kind.
    return layer.isEmpty() ? EMPTY_LAYER : kinds.Ą(layer.Ɖ());
  }
}
