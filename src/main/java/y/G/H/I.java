package y.G.H;

import java.util.Collection;

import y.A.F;
import y.A.J;
import y.A.V;
import y.A.W;
import y.A.Y;

/**
 * Layers the nodes of a graph of paired darts in a given order: of each pair the dart from the
 * lower to the higher ranked end goes upwards, and a node's layer is the longest weighted
 * upward path that ends at it.
 */
public class I {
  private final y.A.E graph;
  private final y.D.i weights;
  private final y.A.A_2 up = new y.A.A_2();
  private final y.A.A_2 down = new y.A.A_2();
  private int[] layer;

  /** Layering of the graph with the given edge weights (the minimal length of each edge). */
  public I(y.A.E graph, y.D.i weights) {
    this.graph = graph;
    this.weights = weights;
  }

  /** Splits the darts by the ranks (index by node index) and layers the nodes of the order. */
  public void ā(V order, int[] rank) {
    up.clear();
    down.clear();
    for (Y it = graph.ą(); it.ă(); it.Ă()) {
      J e = it.ċ();
      (rank[e.source().index()] < rank[e.target().index()] ? up : down).add(e);
    }
    layer = new int[graph.Ć()];
    for (F it = order.Ɗ(); it.ă(); it.Ă()) {
      W n = it.ĉ();
      for (Y in = n.inEdges(); in.ă(); in.Ă()) {
        J e = in.ċ();
        if (rank[e.source().index()] < rank[n.index()]) {
          layer[n.index()] = Math.max(layer[n.index()], layer[e.source().index()] + weights.ā(e));
        }
      }
    }
  }

  /** The upward darts. */
  public y.A.A_2 Ą() {
    return up;
  }

  /** The upward darts, each an in edge of its target. */
  public Collection ă() {
    return up;
  }

  /** The downward darts, each an out edge (seen from below) of its target. */
  public Collection Ă() {
    return down;
  }

  /** The layer of the node. */
  public int ā(W n) {
    return layer[n.index()];
  }
}
