package y.G.K;

import java.util.Iterator;

import y.A.W;
import y.G.RA;

/** Ports and routes of the series-parallel layouter. */
public class D_2 {
  private D_2() {
  }

  /**
   * Sets the ports of the node: if there is a block before it, its in-edges enter at the top
   * centre; if there is one after it, its out-edges leave along the bottom, spread in their order
   * over the middle of the node (leaving the edge ratio of the width free on each side).
   */
  static void ā(W node, H before, H after, Q context) {
    RA g = context.Ĕ();
    double w = g.Đ(node), h = g.ė(node);
    if (before != null) {
      for (y.A.J e = node.firstInEdge(); e != null; e = e.nextInEdge()) {
        // The port is relative to the node centre: -h / 2 is the top edge.
        g.ă(e, new y.J.N(0, -h / 2));
      }
    }
    int n = node.outDegree(), k = 0;
    double span = w * (1 - 2 * context.layouter.ʋ());
    for (y.A.J e = node.firstOutEdge(); e != null && after != null; e = e.nextOutEdge(), k++) {
      // Example: width 40, ratio 0.25 and two out-edges give span 20 and ports at x -5 and 5.
      g.ā(e, new y.J.N(-span / 2 + (k + 0.5) * span / n, h / 2));
    }
  }

  /**
   * Routes the edges from the block <code>from</code> to the block <code>to</code>: where their
   * ends differ in x, the edge bends twice halfway between the blocks; the bends move with the
   * owner block.
   */
  static void Ă(H from, H to, H owner, Q context) {
    RA g = context.Ĕ();
    // The bends lie halfway between the bottom of from and the top of to.
    double mid = (from.ċ() + to.Ć()) / 2;
    for (Iterator it = from.ą().iterator(); it.hasNext(); ) {
      y.A.J e = ((H.A_2) it.next()).edge;
      y.J.N s = g.Ē(e), t = g.Ď(e);
      g.Ċ(e).clearPoints();
      // Edges whose ends line up within the tolerance stay straight without bends and are not
      // moved with the owner.
      if (Math.abs(s.ā() - t.ā()) > 1e-6) {
        g.Ċ(e).addPoint(s.ā(), mid);
        g.Ċ(e).addPoint(t.ā(), mid);
        owner.routed.add(e);
      }
    }
  }
}
