package y.G.H;

import java.util.Collection;

import y.A.J;
import y.A.V;
import y.A.Y;

/**
 * Layering of a graph of paired darts by the ranks of a node order: of each pair the dart from
 * the lower to the higher ranked end goes upwards, the other one downwards.
 */
public class I {
  private final y.A.E graph;
  private final y.A.A_2 up = new y.A.A_2();
  private final y.A.A_2 down = new y.A.A_2();

  /** Layering of the graph; the edge weights (minimal edge lengths) do not change the split. */
  public I(y.A.E graph, y.D.i weights) {
    // The weights are not stored, so they never affect ā.
    this.graph = graph;
  }

  /** Splits the darts by the ranks of the nodes of the order (indexed by node index). */
  public void ā(V order, int[] rank) {
    up.clear();
    down.clear();
    for (Y it = graph.ą(); it.ă(); it.Ă()) {
      J e = it.ċ();
      (rank[e.source().index()] < rank[e.target().index()] ? up : down).add(e);
    }
  }

  /** The upward darts. */
  public y.A.A_2 Ą() {
    return up;
  }

  /** The upward darts, each an in edge of its target. */
  public Collection ă() {
    // The same live list as Ą, cleared by the next ā.
    return up;
  }

  /** The downward darts, each an out edge (seen from below) of its target. */
  public Collection Ă() {
    return down;
  }

}
