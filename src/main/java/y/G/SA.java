package y.G;

/**
 * Node margins: free space around a node that layouts keep clear, registered per node under
 * NODE_MARGINS_KEY.
 */
public class SA {
  /** Node key: the margins (SA) of the node. */
  public static final Object NODE_MARGINS_KEY = "y.G.SA.NODE_MARGINS";
  /** No margins. */
  public static final SA ă = new SA(0, 0, 0, 0);

  /** Margin at the top. */
  public final double Ć;
  /** Margin at the left. */
  public final double ą;
  /** Margin at the bottom. */
  public final double Ă;
  /** Margin at the right. */
  public final double Ą;

  /**
   * Margins are not checked; negative values shrink the box that ā(RA, W) returns.
   */
  public SA(double top, double left, double bottom, double right) {
    Ć = top;
    ą = left;
    Ă = bottom;
    Ą = right;
  }

  /** Whether the graph has node margins. */
  public static boolean ā(RA graph) {
    return graph.Ă(NODE_MARGINS_KEY) != null;
  }

  /** The margins of the node (ă if it has none). */
  public static SA Ă(RA graph, y.A.W node) {
    final y.A.M dp = graph.Ă(NODE_MARGINS_KEY);
    final SA m = dp == null ? null : (SA) dp.Ą(node);
    // A graph without the provider and a node without an entry both get ă.
    return m == null ? ă : m;
  }

  /** Box of the node widened by its margins. */
  public static y.J.L ā(RA graph, y.A.W node) {
    final r b = graph.Ė(node);
    final SA m = Ă(graph, node);
    // Example: a node at (10, 20) of size 30 x 40 with margins top 1, left 2, bottom 3, right 4
    // gives the box (8, 19) of size 36 x 44.
    return new y.J.L(b.getX() - m.ą, b.getY() - m.Ć, b.getWidth() + m.ą + m.Ą,
        b.getHeight() + m.Ć + m.Ă);
  }

  public boolean equals(Object o) {
    if (!(o instanceof SA)) {
      return false;
    }
    final SA m = (SA) o;
    return Ć == m.Ć && ą == m.ą && Ă == m.Ă && Ą == m.Ą;
  }

  public int hashCode() {
    // Different margins can give the same hash.
    return Double.hashCode(Ć + 3 * ą + 7 * Ă + 11 * Ą);
  }
}
