package y.G.N;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import y.J.O;

/**
 * Shape of a subtree during placement: the box of its root node, its parts (the shapes of the
 * children), its own moving points (node box, bends) and border lines on the four sides
 * (0 top, 1 right, 2 bottom, 3 left; each gives how far the subtree reaches out).
 */
public class D_2 extends R.B_2 {
  /**
   * Sides are 0 top, 1 right, 2 bottom, 3 left. Top and left hold negated coordinates (-y0, -x0),
   * so on every side a larger value reaches farther out.
   */
  final O[] s = new O[4];
  final List own = new ArrayList();
  final List kids = new ArrayList();
  final boolean[] reserved = new boolean[4];
  double reserve;

  /** A shape of the node alone. */
  public D_2(W.B_2 orientation, R.B_2 node) {
    super(node);
    // The array b joins the points that shift moves.
    own.add(b);
    ą();
  }

  /** The border line of a side. */
  public O ā(int side) {
    return s[side];
  }

  /** Replaces the border line of a side. */
  public void ā(int side, O line) {
    s[side] = line;
  }

  /** Moves the shape down by dy. */
  public void ā(double dy) {
    List one = new ArrayList();
    one.add(this);
    shift(one, 0, dy);
  }

  /**
   * Moves the shape along the layer so that its left border keeps the spacing from the given
   * right border line; the result holds the move (dx, dy).
   */
  public A_2 Ă(O right, double spacing) {
    double m = right.Ă(s[3]);
    // A result of -Double.MAX_VALUE is not used as a distance. The sum of both lines' ą() values
    // takes its place.
    double dx = (m == -Double.MAX_VALUE ? right.ą() + s[3].ą() : m) + spacing;
    List one = new ArrayList();
    one.add(this);
    // Only horizontal moves are made, so the returned move always has dy = 0.
    shift(one, dx, 0);
    return new A_2(dx, 0);
  }

  /** Adds the segment (an edge) as an obstacle to the border lines. */
  public void ā(double x1, double y1, double x2, double y2) {
    // Half a unit of padding on each side gives axis-parallel segments some width. For example,
    // (10, 0) to (10, 50) covers x 9.5..10.5 and y -0.5..50.5.
    double xa = Math.min(x1, x2) - 0.5, xb = Math.max(x1, x2) + 0.5;
    double ya = Math.min(y1, y2) - 0.5, yb = Math.max(y1, y2) + 0.5;
    // Top and left get negated values, matching the border convention.
    s[0].Ą(new O(xa, xb, -ya));
    s[1].Ą(new O(ya, yb, xb));
    s[2].Ą(new O(xa, xb, yb));
    s[3].Ą(new O(ya, yb, -xa));
  }

  /** Joins the other shape into this one: it becomes a part and its borders merge into these. */
  public void ā(D_2 other) {
    // The other shape stays a part, so later shifts move it and ą merges its borders again.
    kids.add(other);
    for (int i = 0; i < 4; i++) {
      s[i].Ą(other.s[i]);
    }
  }

  /** Applies the port side reservations (see {@link g.A_2}) to the node box and its borders. */
  public void Č() {
    // Each reserved side adds `reserve` once. The flags are cleared, so a second call adds
    // nothing.
    t += reserved[0] ? reserve : 0;
    bo += reserved[1] ? reserve : 0;
    rr += reserved[2] ? reserve : 0;
    le += reserved[3] ? reserve : 0;
    reserved[0] = reserved[1] = reserved[2] = reserved[3] = false;
    ą();
  }

  /** Recomputes the border lines from the node box (at least 1 wide and high) and the parts. */
  public void ą() {
    // The box widens by le on the left and rr on the right. Width and height are at least 1, so
    // the borders are never empty.
    double x0 = b[0] - le, x1 = Math.max(x0 + 1, b[0] + b[2] + rr), y0 = ĉ(), y1 = Math.max(y0 + 1, ċ());
    s[0] = new O(x0, x1, -y0);
    s[1] = new O(y0, y1, x1);
    s[2] = new O(x0, x1, y1);
    s[3] = new O(y0, y1, -x0);
    // Only direct parts are merged, so their borders must already be current.
    for (int k = 0; k < kids.size(); k++) {
      D_2 kid = (D_2) kids.get(k);
      for (int i = 0; i < 4; i++) {
        s[i].Ą(kid.s[i]);
      }
    }
  }

  /** Moves the shapes with all their parts; each shape and point moves once. */
  static void shift(Collection shapes, double dx, double dy) {
    // Identity maps ensure a shape or point reachable from several parents moves only once.
    Map seen = new IdentityHashMap(), points = new IdentityHashMap();
    List todo = new ArrayList(shapes);
    while (!todo.isEmpty()) {
      D_2 d = (D_2) todo.remove(todo.size() - 1);
      if (seen.put(d, d) == null) {
        todo.addAll(d.kids);
        for (int i = 0; i < d.own.size(); i++) {
          points.put(d.own.get(i), d);
        }
        // Each line gets the move along its range and across it. Top and left take the negated
        // move, matching their negated values.
        d.s[0].ā(dx);
        d.s[0].ă(-dy);
        d.s[2].ā(dx);
        d.s[2].ă(dy);
        d.s[1].ā(dy);
        d.s[1].ă(dx);
        d.s[3].ā(dy);
        d.s[3].ă(-dx);
      }
    }
    // Points are moved after the walk, exactly once each.
    for (Object p : points.keySet()) {
      ((double[]) p)[0] += dx;
      ((double[]) p)[1] += dy;
    }
  }

  /** A move of a shape. */
  public static class A_2 {
    private final double[] d;

    A_2(double dx, double dy) {
      d = new double[] {dx, dy};
    }

    /** The move along x (0) or y (1). */
    public double ā(int axis) {
      return d[axis];
    }
  }
}
