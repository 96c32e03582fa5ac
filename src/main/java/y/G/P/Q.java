package y.G.P;

import y.A.K;
import y.G.RA;

/** Layerer that takes the layers given by the int node data under {@link #LAYER_VALUE_DPKEY}. */
public class Q implements y.G.P.A.Layerer {
  /** Node key: the int layer of a node. */
  public static final Object LAYER_VALUE_DPKEY = "y.G.P.Q.LAYER_VALUE_DPKEY";

  public int ā(RA graph, K layer) {
    final y.A.M given = graph.Ă(LAYER_VALUE_DPKEY);
    int max = -1;
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      // Without data every node goes to layer 0, and negative values are raised to 0.
      final int value = given == null ? 0 : Math.max(0, given.ā(it.ĉ()));
      layer.ā(it.ĉ(), value);
      max = Math.max(max, value);
    }
    // The count is the highest layer plus one. Layers 0 and 4 give 5, with empty layers between
    // them, and an empty graph gives 0.
    return max + 1;
  }
}
