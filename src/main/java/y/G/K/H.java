package y.G.K;

import java.util.ArrayList;
import java.util.List;

import y.A.W;
import y.G.RA;

/**
 * Layout block of the series-parallel layouter: a node, or a decomposition laid out in its own
 * frame (source centre at the origin). It owns some nodes (and edges with bends) that move with
 * it, and keeps its extent, its position (relative to its parent block, then absolute) and the
 * sum of its moves.
 */
public class H {
  private RA graph;
  private double px, py, dx, dy;
  double minX, maxX, minY, maxY;
  /** The distance from the source centre to the sink centre (decompositions). */
  double length;
  private W node;
  final y.A.V own = new y.A.V();
  final y.A.A_2 routed = new y.A.A_2();
  private final List out = new ArrayList(), in = new ArrayList();

  /** A block of a decomposition in the graph. */
  H(RA graph) {
    this.graph = graph;
  }

  /** A block for the node, created by {@link Q#Ă(W)}. */
  H() {
  }

  /** Makes this the block of the single node. */
  void ā(W node, RA graph) {
    this.graph = graph;
    this.node = node;
    // The node keeps its current centre.
    own(node, graph.Ē(node), graph.Ď(node));
  }

  /** Puts the owned node with its centre at (cx, cy) and widens the extent. */
  void own(W n, double cx, double cy) {
    graph.Ą(n, cx, cy);
    own.add(n);
    double w = graph.Đ(n) / 2, h = graph.ė(n) / 2;
    // The node's own first box sets the extent, so the default zeros are not taken in.
    if (own.size() == 1 && node == n) {
      minX = cx - w;
      maxX = cx + w;
      minY = cy - h;
      maxY = cy + h;
    } else {
      grow(cx - w, cx + w, cy - h, cy + h);
    }
  }

  void grow(double x0, double x1, double y0, double y1) {
    minX = Math.min(minX, x0);
    maxX = Math.max(maxX, x1);
    minY = Math.min(minY, y0);
    maxY = Math.max(maxY, y1);
  }

  /** The connectors of the out-edges. */
  List ą() {
    return out;
  }

  /** The connectors of the in-edges. */
  List Č() {
    return in;
  }

  /** The box of the node (or the extent of the block). */
  B_2 č() {
    // y grows downward, so the bottom is the centre plus half the height.
    return node != null ? new B_2(graph.Ē(node), graph.Ď(node) + graph.ė(node) / 2,
        graph.Ď(node) - graph.ė(node) / 2) : new B_2((minX + maxX) / 2, maxY, minY);
  }

  /** Moves the block: its owned nodes, the bends of its edges and its extent. */
  void ā(double mx, double my) {
    // dx and dy sum all moves of the block.
    dx += mx;
    dy += my;
    minX += mx;
    maxX += mx;
    minY += my;
    maxY += my;
    for (y.A.F it = own.Ɗ(); it.ă(); it.Ă()) {
      graph.Ą(it.ĉ(), graph.Ē(it.ĉ()) + mx, graph.Ď(it.ĉ()) + my);
    }
    // Only edges in routed have bends to move.
    y.G.LayoutUtils.moveEdgePoints(graph, routed.Ƈ(), mx, my);
  }

  /** The bottom of the extent. */
  double ċ() {
    return maxY;
  }

  /** The top of the extent. */
  double Ć() {
    return minY;
  }

  /** The x position. */
  double Đ() {
    return px;
  }

  /** Sets the x position. */
  void Ă(double x) {
    px = x;
  }

  /** The y position. */
  double ā() {
    return py;
  }

  /** Sets the y position. */
  void ā(double y) {
    py = y;
  }

  /** The sum of the moves along x. */
  double Ď() {
    return dx;
  }

  /** The sum of the moves along y. */
  double đ() {
    return dy;
  }

  /** The owned nodes. */
  y.A.F Ē() {
    return own.Ɗ();
  }

  /** Connector: an edge and the point where it meets the block. */
  static class A_2 {
    final y.A.J edge;
    final y.J.N point;

    A_2(y.A.J edge, y.J.N point) {
      this.edge = edge;
      this.point = point;
    }
  }

  /** Box of a node: centre x, bottom and top. */
  static class B_2 {
    private final double x, bottom, top;

    B_2(double x, double bottom, double top) {
      this.x = x;
      this.bottom = bottom;
      this.top = top;
    }

    /** The centre x. */
    double ă() {
      return x;
    }

    /** The bottom. */
    double Ă() {
      return bottom;
    }

    /** The top. */
    double ą() {
      return top;
    }
  }
}
