package y.G.N;

import y.G.RA;

/**
 * Port assignment: mode 0 puts all ports at the node centre; mode 1 puts the in-edge at the top
 * centre and spreads the out-edges evenly along the bottom side.
 */
public class T implements k {
  private final byte mode;

  /** Centred ports. */
  public T() {
    this((byte) 0);
  }

  /** Ports of the given mode. */
  public T(byte mode) {
    this.mode = mode;
  }

  public void ā(RA graph, y.A.W node) {
    double w = graph.Đ(node), h = graph.ė(node);
    int n = node.outDegree(), k = 1;
    for (y.A.J e = node.firstInEdge(); e != null; e = e.nextInEdge()) {
      // In mode 1 only the first in-edge gets the top port; further in-edges stay at the centre.
      graph.ă(e, new y.J.N(0, mode == 1 && e == node.firstInEdge() ? -h / 2 : 0));
    }
    for (y.A.J e = node.firstOutEdge(); e != null; e = e.nextOutEdge(), k++) {
      // Out-edge k sits k*w/(n+1) from the left side: width 60 with 2 edges gives x -10 and 10
      // from the centre, on the bottom side.
      graph.ā(e, mode == 1 ? new y.J.N(-w / 2 + k * w / (n + 1), h / 2) : y.J.N.Ă);
    }
  }
}
