package y.I;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The mode that moves a segment of an orthogonally routed edge across its direction: a horizontal segment
 * moves up and down, a vertical one left and right, and its neighbours stretch with it. Also helpers that keep
 * edge paths orthogonal and tidy.
 */
public class uB extends eB {
  private boolean snapping;
  private K handles;
  private y_2 edge;
  private List moving;
  private double sx;
  private double sy;

  /** Sets whether the dragged segment snaps (see {@link #ƺ()}). */
  public void Ň(boolean on) {
    snapping = on;
  }

  /** The snapping and handle manager of this mode. */
  public K ƺ() {
    if (handles == null) {
      handles = new K(Ď);
    }
    return handles;
  }

  /** Starts moving the segment of the edge under the pointer. */
  public void ē(double x, double y) {
    y.A.J e = Č(x, y).Ĕ();
    if (e == null) {
      return;
    }
    fA g = ē();
    edge = g.ė(e);
    double[] p = points(edge);
    int best = 0;
    double d = Double.MAX_VALUE;
    // best is the index of the segment nearest the press, counting from the source port.
    for (int i = 0; i + 3 < p.length; i += 2) {
      double s = java.awt.geom.Line2D.ptSegDistSq(p[i], p[i + 1], p[i + 2], p[i + 3], x, y);
      if (s < d) {
        d = s;
        best = i / 2;
      }
    }
    // A segment is horizontal when flatter than steep; a 45-degree one counts as vertical.
    boolean horizontal = Math.abs(p[2 * best + 1] - p[2 * best + 3]) < Math.abs(p[2 * best] - p[2 * best + 2]);
    g.Ğ();
    g.ā(new y.A.A_2(e).Ƈ());
    int n = edge.bendCount();
    // The segment's ends become movable bends. At the source port a new bend goes at the port
    // point before all bends, so the port itself stays put.
    PB first = best == 0 ? edge.createBend(p[0], p[1], n > 0 ? edge.firstBend() : null, n > 0 ? 1 : 0)
        : edge.getBend(best - 1);
    // Likewise at the target. With best 0 the former first bend has moved to index 1 after the
    // insert.
    PB second = best == n ? edge.appendBend(p[p.length - 2], p[p.length - 1]) : edge.getBend(best == 0 ? 1 : best);
    byte dir = (byte) (horizontal ? 2 : 1);
    moving = new ArrayList();
    moving.add(new K.I(first, first.ā(), dir));
    moving.add(new K.I(second, second.ā(), dir));
    // Drags move the bends by their offset from this press point.
    sx = x;
    sy = y;
    ƺ().ā(Ď);
    ƺ().Ă(new y.J.N(x, y), Collections.EMPTY_LIST, moving, Collections.EMPTY_LIST, null);
    Ć(true);
  }

  /** Moves the segment. */
  public void č(double x, double y) {
    // Drags without a started move are ignored.
    if (edge == null) {
      return;
    }
    y.J.N p = snapping ? ƺ().ă(new y.J.N(x, y)) : new y.J.N(x, y);
    for (Object h : moving) {
      ((K.B_2) h).ā(p.ā - sx, p.Ą - sy);
    }
    Ď.Ą();
  }

  /** Ends the move and tidies the path. */
  public void Ă(double x, double y) {
    if (edge != null) {
      č(x, y);
      ą(edge);
      edge = null;
      ƺ().Č();
      ē().č();
      Ć(false);
      ē().œ();
    }
    ċ();
  }

  /** Puts the segment back and ends. */
  public void ā() {
    if (edge != null) {
      for (Object h : moving) {
        ((K.B_2) h).ā(0, 0);
      }
      // Zero offsets restore the bends; ending at the press point keeps them there unless snapping
      // shifts that point.
      Ă(sx, sy);
    }
  }

  /** The control points of the edge: source port, bends, target port, as x, y pairs. */
  private static double[] points(y_2 r) {
    int n = r.bendCount();
    double[] p = new double[2 * n + 4];
    p[0] = r.getSourcePort().getX(r.getSourceRealizer());
    p[1] = r.getSourcePort().getY(r.getSourceRealizer());
    for (int i = 0; i < n; i++) {
      p[2 * i + 2] = r.getBend(i).getX();
      p[2 * i + 3] = r.getBend(i).getY();
    }
    p[2 * n + 2] = r.getTargetPort().getX(r.getTargetRealizer());
    p[2 * n + 3] = r.getTargetPort().getY(r.getTargetRealizer());
    return p;
  }

  /** Tidies the path: removes bends that lie on the line between their neighbours or on a neighbour. */
  public static void ą(y_2 r) {
    for (boolean again = true; again; ) {
      again = false;
      double[] p = points(r);
      // Never drops below the minimum bend count.
      for (int i = 1; i <= r.bendCount() && r.bendCount() > r.getMinBendCount(); i++) {
        double ax = p[2 * i - 2], ay = p[2 * i - 1], bx = p[2 * i], by = p[2 * i + 1], cx = p[2 * i + 2], cy = p[2 * i + 3];
        // A zero cross product means the points are collinear; a non-negative dot product means b
        // is no reversal. So (0,0),(5,0),(10,0) loses (5,0), while (0,0),(10,0),(5,0) keeps
        // (10,0).
        if (Math.abs((bx - ax) * (cy - ay) - (by - ay) * (cx - ax)) < 1e-6
            && (bx - ax) * (cx - bx) + (by - ay) * (cy - by) >= 0) {
          r.removeBend(r.getBend(i - 1));
          again = true;
          // Restarts after each removal, since the point array no longer matches the bends.
          break;
        }
      }
    }
  }

  /** Routes the edge orthogonally: a slanted segment gets a corner bend, then the path is tidied. */
  public static void Š(y_2 r) {
    double[] p = points(r);
    // Goes backwards so inserted corners never shift the bends of segments still to come; p keeps
    // the old points.
    for (int i = r.bendCount(); i >= 0; i--) {
      double ax = p[2 * i], ay = p[2 * i + 1], bx = p[2 * i + 2], by = p[2 * i + 3];
      if (ax != bx && ay != by) {
        PB next = i < r.bendCount() ? r.getBend(i) : null;
        if (next != null) {
          // The corner (bx, ay) runs horizontally from a, then vertically to b.
          r.createBend(bx, ay, next, 1);
        } else {
          r.appendBend(bx, ay);
        }
      }
    }
    ą(r);
  }

  /** Selects the edges after a move, tidying the paths of those routed orthogonally. */
  public static void ş(fA g, Collection edges) {
    for (Object o : edges) {
      y.A.J e = (y.A.J) o;
      if (IB.ş(e, g)) {
        ą(g.ė(e));
      }
      // Every edge is selected, including those left untidied.
      g.Ă(e, true);
    }
  }
}
