package y.G.N;

import java.util.ArrayList;
import java.util.List;

import y.G.RA;

/** Edge routes and port reservations of the tree placers. */
public class g {
  private g() {
  }

  /** Port side reservations of a node: each reserves room at one side of the node box. */
  public static class A_2 {
    private final D_2 shape;

    A_2(D_2 shape, double margin) {
      this.shape = shape;
      // The margin is written into the shape, so the last A_2 made for a shape decides it.
      shape.reserve = margin;
    }

    /** Reserves room above the node for the in-edge (0) or the out-edges (1). */
    public void ą(int edges, boolean on) {
      // The |= only ever sets the flag: passing false keeps an earlier reservation of the side.
      shape.reserved[0] |= on;
    }

    /** Reserves room below the node for the in-edge (0) or the out-edges (1). */
    public void ā(int edges, boolean on) {
      shape.reserved[1] |= on;
    }

    /** Reserves room right of the node for the in-edge (0) or the out-edges (1). */
    public void ă(int edges, boolean on) {
      shape.reserved[2] |= on;
    }

    /** Reserves room left of the node for the in-edge (0) or the out-edges (1). */
    public void Ą(int edges, boolean on) {
      shape.reserved[3] |= on;
    }
  }

  /**
   * Route of an edge from its source to the subtree shape of its target. Its bends move with the
   * target's shape and are written to the graph by the tree layouter.
   */
  public static class B_2 {
    private final RA graph;
    private final y.A.J edge;
    private final R.B_2 source;
    private final D_2 target;
    private C_2 channel;
    /**
     * By default the route is orthogonal (1) and its last segment runs vertically (1).
     */
    private int style = 1, end = 1;

    B_2(RA graph, y.A.J edge, R.B_2 source, D_2 target) {
      this.graph = graph;
      this.edge = edge;
      this.source = source;
      this.target = target;
    }

    /** Lets the horizontal segment run at the channel. */
    public void ą(C_2 channel) {
      this.channel = channel;
    }

    /**
     * Sets the style: 0 straight, 1 orthogonal with a horizontal segment between the node and the
     * child (default), 2 down from the node and then sideways into the child.
     */
    public void ć(int style) {
      this.style = style;
    }

    /** Sets whether the last segment runs vertically into the child (1, default) or not (0). */
    public void Ć(int end) {
      this.end = end;
    }

    /** Makes the bends. */
    public void ą() {
      y.J.N sp = graph.č(edge), tp = graph.Ĕ(edge);
      double sx = source.Ĉ() + sp.ā(), tx = target.Ĉ() + tp.ā();
      List bends = new ArrayList();
      // Style 0, or any value other than 1 and 2, adds no bends, so the edge stays straight.
      if (style == 2) {
        bends.add(new double[] {sx, target.Đ() + tp.Ă()});
      } else if (style == 1 && Math.abs(sx - tx) > 1e-6) {
        // Without a channel, the horizontal segment lies halfway between the two values: 100 and
        // 160 give 130.
        double cy = channel != null ? channel.p.Ă() : (source.ċ() + target.ĉ()) / 2;
        bends.add(new double[] {sx, cy});
        // With end 0 only the first bend is made, so the last segment runs diagonally into the
        // child.
        if (end != 0) {
          bends.add(new double[] {tx, cy});
        }
      }
      // The bends are added to the target shape, so they move with it.
      target.own.addAll(bends);
      y.A.M routes = graph.Ă(R.ROUTES);
      // The bends are also stored under R.ROUTES, but only when the graph has data there.
      if (routes != null) {
        ((y.A.G) routes).ā(edge, bends);
      }
    }
  }

  /** Channel of routes: the horizontal segments run at the y of the point. */
  public static class C_2 {
    final y.J.N p;

    /** A channel at the y of the point. */
    public C_2(y.J.N p) {
      this.p = p;
    }
  }
}
