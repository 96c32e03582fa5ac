package y.G.N;

import y.A.M;
import y.G.P_2;
import y.G.RA;

/** Places the labels of the in-edge of a node next to the node, in the node's box. */
public class J {
  private final y.A.W node;
  private final RA graph;

  /** Label placement for the in-edge of the node. */
  public J(y.A.W node, RA graph) {
    this.node = node;
    this.graph = graph;
  }

  /**
   * Stacks the labels (from <code>labels</code>) of the in-edge above (side 0) or below (other
   * sides) the node, centred on it with the distance between them, and keeps them in the box.
   */
  public void ā(R.B_2 box, byte side, double distance, M labels) {
    y.A.J in = node.firstInEdge();
    P_2[] data = in == null || labels == null ? null : (P_2[]) labels.Ą(in);
    // Side 0 stacks upwards from the top margin; other sides stack downwards from the bottom
    // margin.
    double y = side == 0 ? box.ĉ() : box.ċ();
    for (int k = 0; data != null && k < data.length; k++) {
      // Side 0 moves up by the distance plus the label height: a top of 100, distance 2 and height
      // 10 put the label at 88.
      y += side == 0 ? -distance - data[k].ģ() : distance;
      box.add(data[k], box.Ĉ() - data[k].Ġ() / 2, y);
      y += side == 0 ? 0 : data[k].ģ();
    }
  }
}
