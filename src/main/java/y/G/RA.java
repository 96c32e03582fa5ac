package y.G;

import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

import y.A.J;
import y.A.W;
import y.J.N;
import y.J.Q;

/**
 * Layout graph: a graph whose nodes have layouts (box) and labels, and whose edges have layouts
 * (bends, and end points relative to the centers of their nodes) and labels. Subclasses store
 * them.
 */
public abstract class RA extends y.A.E implements T {
  /** Control-flow guard of the original code; stays 0. */
  public static int ĉ;

  /**
   * This factory is created by į on first use.
   */
  private S labelFactory;

  /** Layout of the node. */
  public abstract r Ė(W node);

  /** Layout of the edge. */
  public abstract Q_2 Đ(J edge);

  /** Label layouts of the node. */
  public abstract k[] ĕ(W node);

  /** Label layouts of the edge. */
  public abstract I_2[] Č(J edge);

  /** The node that owns the label. */
  public abstract W ā(k label);

  /** The edge that owns the label. */
  public abstract J ā(I_2 label);

  /** Layout of the node (an object of this graph). */
  public r ć(Object node) {
    return Ė((W) node);
  }

  /** Layout of the edge (an object of this graph). */
  public Q_2 Ċ(Object edge) {
    return Đ((J) edge);
  }

  /** Label layouts of the node (an object of this graph). */
  public k[] ĉ(Object node) {
    return ĕ((W) node);
  }

  /** Label layouts of the edge (an object of this graph). */
  public I_2[] Ĉ(Object edge) {
    return Č((J) edge);
  }

  /** Bounding box of all nodes and edges. */
  public Rectangle Ģ() {
    return LayoutUtils.getBounds(this, Ď(), ą()).getBounds();
  }

  /** The label layout factory of this graph, created once by ģ(). */
  public S į() {
    // When ģ returns null, it is called again on every call.
    if (labelFactory == null) {
      labelFactory = ģ();
    }
    return labelFactory;
  }

  /** Creates the label layout factory; this graph has none unless a subclass makes one. */
  protected S ģ() {
    return null;
  }

  // ---- nodes

  /** Size of the node. */
  public y.J.J ē(W node) {
    final r b = Ė(node);
    // A new size is built from the numbers, so changing it leaves the node as it is.
    return new y.J.J(b.getWidth(), b.getHeight());
  }

  /** Upper left corner of the node. */
  public N đ(W node) {
    final r b = Ė(node);
    return new N(b.getX(), b.getY());
  }

  /** Center of the node. */
  public N ď(W node) {
    return new N(Ē(node), Ď(node));
  }

  /** X of the center of the node. */
  public double Ē(W node) {
    final r b = Ė(node);
    // The center is the corner plus half the size. For example, x 10 with width 30 gives 25.
    return b.getX() + b.getWidth() / 2;
  }

  /** Y of the center of the node. */
  public double Ď(W node) {
    final r b = Ė(node);
    return b.getY() + b.getHeight() / 2;
  }

  /** X of the upper left corner of the node. */
  public double Ĕ(W node) {
    return Ė(node).getX();
  }

  /** Y of the upper left corner of the node. */
  public double č(W node) {
    return Ė(node).getY();
  }

  /** Width of the node. */
  public double Đ(W node) {
    return Ė(node).getWidth();
  }

  /** Height of the node. */
  public double ė(W node) {
    return Ė(node).getHeight();
  }

  /** Box of the node. */
  public y.J.L Č(W node) {
    final r b = Ė(node);
    return new y.J.L(b.getX(), b.getY(), b.getWidth(), b.getHeight());
  }

  /** Sets the size of the node, keeping its upper left corner. */
  public void ā(W node, y.J.J size) {
    // The corner is kept, so the center moves by half the change in size.
    Ė(node).setSize(size.ř(), size.Ś());
  }

  /** Sets the size of the node, keeping its upper left corner. */
  public void ā(W node, double width, double height) {
    Ė(node).setSize(width, height);
  }

  /** Moves the upper left corner of the node to the point. */
  public void ā(W node, N location) {
    Ė(node).setLocation(location.ā, location.Ą);
  }

  /** Moves the upper left corner of the node to x, y. */
  public void Ă(W node, double x, double y) {
    Ė(node).setLocation(x, y);
  }

  /** Moves the center of the node to x, y. */
  public void Ą(W node, double x, double y) {
    final r b = Ė(node);
    // A center of (50, 20) with size 30 x 10 puts the corner at (35, 15).
    b.setLocation(x - b.getWidth() / 2, y - b.getHeight() / 2);
  }

  /** Moves the center of the node to the point. */
  public void Ă(W node, N center) {
    Ą(node, center.ā, center.Ą);
  }

  // ---- edges

  /** Source end relative to the center of the source node. */
  public N č(J edge) {
    return Đ(edge).getSourcePoint();
  }

  /** Target end relative to the center of the target node. */
  public N Ĕ(J edge) {
    return Đ(edge).getTargetPoint();
  }

  /** Sets the source end relative to the center of the source node. */
  public void ā(J edge, N point) {
    Đ(edge).setSourcePoint(point);
  }

  /** Sets the target end relative to the center of the target node. */
  public void ă(J edge, N point) {
    Đ(edge).setTargetPoint(point);
  }

  /** Absolute source end. */
  public N Ē(J edge) {
    final N p = Đ(edge).getSourcePoint();
    // The absolute end is the node center plus the relative end. For example, center (25, 15) plus
    // (5, 0) gives (30, 15).
    return new N(Ē(edge.source()) + p.ā, Ď(edge.source()) + p.Ą);
  }

  /** Absolute target end. */
  public N Ď(J edge) {
    final N p = Đ(edge).getTargetPoint();
    return new N(Ē(edge.target()) + p.ā, Ď(edge.target()) + p.Ą);
  }

  /** Sets the absolute source end. */
  public void Ă(J edge, N point) {
    // The end is stored relative to the node's current center, so it moves with the node later.
    // The node should be placed first.
    Đ(edge).setSourcePoint(new N(point.ā - Ē(edge.source()), point.Ą - Ď(edge.source())));
  }

  /** Sets the absolute target end. */
  public void Ą(J edge, N point) {
    Đ(edge).setTargetPoint(new N(point.ā - Ē(edge.target()), point.Ą - Ď(edge.target())));
  }

  /** Sets both absolute ends. */
  public void ā(J edge, N source, N target) {
    // Both ends depend only on the node centers, so the order of the two calls does not matter.
    Ă(edge, source);
    Ą(edge, target);
  }

  /** Bends of the edge as a list of points. */
  public y.A.a ď(J edge) {
    final Q_2 el = Đ(edge);
    final y.A.a points = new y.A.a();
    // These are the bends only, without the ends.
    for (int i = 0; i < el.pointCount(); i++) {
      points.add(el.getPoint(i));
    }
    return points;
  }

  /** Whole path of the edge (absolute source end, bends, absolute target end) as a list. */
  public y.A.a ċ(J edge) {
    final y.A.a points = ď(edge);
    // ď returns a new list, so adding the ends does not change the edge layout.
    points.add(0, Ē(edge));
    points.add(Ď(edge));
    return points;
  }

  /** Bends of the edge. */
  public Q đ(J edge) {
    return new Q(ď(edge));
  }

  /** Whole path of the edge (absolute source end, bends, absolute target end). */
  public Q ē(J edge) {
    return new Q(ċ(edge));
  }

  /** Replaces the bends of the edge by the points of the list. */
  public void ā(J edge, y.A.a bends) {
    setBends(edge, bends.iterator(), bends.size());
  }

  /** Replaces the bends of the edge. */
  public void Ă(J edge, Q bends) {
    final List points = bends.Ă();
    setBends(edge, points.iterator(), points.size());
  }

  /** Sets the whole path: the first point is the source end, the last the target end. */
  public void Ă(J edge, y.A.a path) {
    setPath(edge, path);
  }

  /** Sets the whole path: the first point is the source end, the last the target end. */
  public void ā(J edge, Q path) {
    setPath(edge, path.Ă());
  }

  private void setPath(J edge, List path) {
    final int n = path.size();
    // A path with fewer than two points leaves the edge unchanged.
    if (n < 2) {
      return;
    }
    final Iterator it = path.iterator();
    final N source = (N) it.next();
    // The iterator is already past the source, so it reads exactly n - 2 bends and leaves the last
    // point for the target. For example, 4 points give a source, 2 bends and a target.
    setBends(edge, it, n - 2);
    ā(edge, source, (N) path.get(n - 1));
  }

  private void setBends(J edge, Iterator points, int count) {
    final Q_2 el = Đ(edge);
    // Clearing first makes the new bends replace the old ones instead of being appended.
    el.clearPoints();
    for (int i = 0; i < count; i++) {
      // Every element must be an N.
      final N p = (N) points.next();
      el.addPoint(p.ā, p.Ą);
    }
  }

  /** Base of label layout factories, bound to a layout graph. */
  public abstract static class A_2 implements S {
    /** The graph whose labels are made. */
    public abstract RA ā();
  }
}
