package y.I;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Snapping and handle manager of the interactive modes. Once set up with the start point of a drag, the moving
 * nodes and the moving handles (bends, edge ends), it snaps the dragged point so that the moving items line up
 * with the other nodes and bends, with the constraints added to it and with the grid of the view, and paints
 * the lines it snapped to.
 */
public class K {
  U view;
  private boolean active;
  private boolean enabled = true;
  private y.J.N start;
  private y.J.N last;
  private final List nodes = new ArrayList();
  private final List nodeStart = new ArrayList();
  private final List handles = new ArrayList();
  private final Set fixed = new HashSet();
  private final List constraints = new ArrayList();
  private final List references = new ArrayList();
  final List lines = new ArrayList();
  private boolean gridSnap = true;
  private boolean bendSnap = true;
  private boolean nodeSnap;
  private boolean segmentSnap;
  private boolean paintLines = true;
  private double distance = 10;
  private double overshoot = 20;
  private final PA painter = new PA() {
    public void ā(Graphics2D g) {
      if (!paintLines) {
        return;
      }
      // Works on a copy so the colour and stroke set here do not leak into later painting.
      Graphics2D c = (Graphics2D) g.create();
      c.setColor(new Color(255, 0, 0, 160));
      // A width of 1 / zoom keeps the lines one pixel wide at any zoom.
      c.setStroke(new BasicStroke((float) (1 / zoom())));
      for (Object l : lines) {
        c.draw((Line2D) l);
      }
      c.dispose();
    }

    public Rectangle getBounds() {
      Rectangle2D r = null;
      for (Object l : lines) {
        Rectangle2D b = ((Line2D) l).getBounds2D();
        r = r == null ? b : r.createUnion(b);
      }
      // With no lines the result is an empty rectangle (negative size).
      return r == null ? new Rectangle(0, 0, -1, -1) : r.getBounds();
    }
  };

  /** Creates a manager for the view (may be null and set later with {@link #ā(U)}). */
  public K(U view) {
    this.view = view;
  }

  /** Installs this manager in the view: its snap lines are painted there. */
  public void ā(U view) {
    // Leaves the old view first so the lines are never painted in two views.
    if (this.view != null) {
      this.view.Ċ(painter);
    }
    this.view = view;
    if (view != null) {
      view.ć(painter);
    }
  }

  /** Ends the current drag: forgets items, constraints and references and leaves the view. */
  public void Č() {
    active = false;
    nodes.clear();
    nodeStart.clear();
    handles.clear();
    fixed.clear();
    ć();
    Ċ();
    ĉ();
    if (view != null) {
      view.Ċ(painter);
    }
  }

  /** Forgets the current snap result (the snap lines). */
  public void ĉ() {
    // Repaints only if there were lines to remove.
    if (!lines.isEmpty()) {
      lines.clear();
      if (view != null) {
        view.Ą();
      }
    }
  }

  /** Removes the constraints. */
  public void ć() {
    constraints.clear();
  }

  /** Removes the reference points (the committed bend pairs). */
  public void Ċ() {
    references.clear();
  }

  /**
   * Sets up a drag: its start point, the moving nodes, the moving handles ({@link B_2}), the moving edge end
   * handles, and a provider whose value is the array of the nodes' start bounds by node index (or null: the
   * current bounds).
   */
  public void Ă(y.J.N start, Collection movingNodes, List movingHandles, Collection ends, y.A.M startBounds) {
    this.start = start;
    this.last = start;
    nodes.clear();
    nodeStart.clear();
    handles.clear();
    fixed.clear();
    // The provider is asked with null. A node falls back to its current bounds when the value is
    // not an array, the index is out of range, or the entry is null.
    Object b = startBounds == null ? null : startBounds.Ą(null);
    for (Object o : movingNodes) {
      y.A.W n = (y.A.W) o;
      MA r = ((fA) n.getGraph()).ğ(n);
      Rectangle2D s = b instanceof Rectangle2D[] && n.index() < ((Rectangle2D[]) b).length
          && ((Rectangle2D[]) b)[n.index()] != null ? ((Rectangle2D[]) b)[n.index()] : r.getBoundingBox();
      nodes.add(n);
      nodeStart.add(s);
    }
    handles.addAll(movingHandles);
    handles.addAll(ends);
    for (Object o : handles) {
      // Bends being dragged are recorded so bend snapping skips them and they never snap to
      // themselves.
      if (o instanceof I && ((I) o).bend != null) {
        fixed.add(((I) o).bend);
      }
    }
    active = true;
  }

  /** Whether a drag is set up. */
  public boolean ē() {
    return active;
  }

  /** The grid distance of the view (0 without view). */
  public double Ě() {
    return view == null ? 0 : view.ļ();
  }

  /** The last snapped point. */
  public y.J.N ą() {
    return last;
  }

  /** Adds a constraint. */
  public void ā(TB c) {
    c.owner = this;
    int i = 0;
    // Goes after every constraint of equal or higher weight, so constraints run by descending
    // weight and equal weights keep their add order.
    while (i < constraints.size() && ((TB) constraints.get(i)).weight >= c.weight) {
      i++;
    }
    constraints.add(i, c);
  }

  /** Offers a pair of bends (an existing one and a new one) as reference points until it is committed or dropped. */
  public L č(I original, I created) {
    L pending = new L(original, created);
    references.add(pending);
    return pending;
  }

  /** Commits the pending pair: its current points stay references; null does nothing. */
  public void Ă(L pending) {
    if (pending != null) {
      references.remove(pending);
      // The pair is replaced by the handles' start points, not their moved positions.
      references.add(pending.a.origin);
      references.add(pending.b.origin);
    }
  }

  /** Whether this manager snaps at all (off: the dragged point stays as it is). */
  public void ā(boolean on) {
    enabled = on;
  }

  /** Whether the dragged point snaps to the grid of the view. */
  public void Ă(boolean on) {
    gridSnap = on;
  }

  /** Whether the moving items snap to the bends of other edges. */
  public void Ĉ(boolean on) {
    bendSnap = on;
  }

  /** Whether the moving nodes snap to other nodes. */
  public void ĉ(boolean on) {
    nodeSnap = on;
  }

  /** Whether the moving nodes snap to other nodes. */
  public boolean Ĝ() {
    return nodeSnap;
  }

  /** Whether the moving handles snap to the reference points and the centers of the other nodes. */
  public void ć(boolean on) {
    segmentSnap = on;
  }

  /** Whether the snap lines are painted. */
  public void ą(boolean on) {
    paintLines = on;
  }

  /** The snap distance in view pixels. */
  public void ą(double d) {
    distance = d;
  }

  /** How far (view pixels) painted snap lines reach beyond the items. */
  public void Ą(double d) {
    overshoot = d;
  }

  private double zoom() {
    return view == null ? 1 : view.Ŕ();
  }

  /** The snap distance in world units. */
  double tolerance() {
    // Example: 10 pixels at zoom 2 gives 5 world units.
    return distance / zoom();
  }

  /** The dragged point, snapped. */
  public y.J.N ă(y.J.N p) {
    lines.clear();
    if (!active || !enabled) {
      // The raw point is still recorded as the last point, and the lines cleared above stay
      // cleared.
      return last = p;
    }
    // The offset is taken from the drag start, not the last point, so nodes snap by start bounds
    // plus offset.
    double dx = p.ā - start.ā;
    double dy = p.Ą - start.Ą;
    double tol = tolerance();
    // [0]/[1] smallest |correction| per axis, seeded with tol so only corrections below tol count;
    // [2]/[3] the signed correction; [6..8] x line (x, from y, to y); [9..11] y line (y, from x,
    // to x).
    double[] best = new double[12];
    best[0] = tol;
    best[1] = tol;
    List targets = new ArrayList();
    fA g = view == null ? null : view.ă();
    if (g != null) {
      // Moving nodes are left out of the targets so they cannot snap to themselves.
      Set moving = new HashSet(nodes);
      for (y.A.F c = g.Ď(); c.ă(); c.Ă()) {
        if (!moving.contains(c.ĉ())) {
          targets.add(g.ğ(c.ĉ()).getBoundingBox());
        }
      }
    }
    if (nodeSnap) {
      for (int i = 0; i < nodes.size(); i++) {
        Rectangle2D s = (Rectangle2D) nodeStart.get(i);
        for (Object t : targets) {
          Rectangle2D r = (Rectangle2D) t;
          double[] mx = {s.getMinX() + dx, s.getCenterX() + dx, s.getMaxX() + dx};
          double[] my = {s.getMinY() + dy, s.getCenterY() + dy, s.getMaxY() + dy};
          double[] tx = {r.getMinX(), r.getCenterX(), r.getMaxX()};
          double[] ty = {r.getMinY(), r.getCenterY(), r.getMaxY()};
          for (int a = 0; a < 3; a++) {
            for (int b = 0; b < 3; b++) {
              // Every left/centre/right of the moving node is tried against every one of the
              // target. Example at zoom 1, distance 10: moving left 103 against target right 100
              // gives -3, shifting the point 3 left.
              consider(best, 0, tx[b] - mx[a], tx[b], my[1], r.getCenterY());
              consider(best, 1, ty[b] - my[a], ty[b], mx[1], r.getCenterX());
            }
          }
        }
      }
    }
    if (segmentSnap || bendSnap) {
      List refs = new ArrayList();
      for (Object o : references) {
        if (o instanceof L) {
          refs.add(((L) o).a.origin);
          refs.add(((L) o).b.origin);
        } else {
          refs.add(o);
        }
      }
      if (segmentSnap) {
        for (Object t : targets) {
          refs.add(new y.J.N(((Rectangle2D) t).getCenterX(), ((Rectangle2D) t).getCenterY()));
        }
      }
      if (bendSnap && g != null) {
        for (KA c = g.Ľ(); c.ă(); c.Ă()) {
          if (!fixed.contains(c.Č())) {
            refs.add(c.Č().ā());
          }
        }
      }
      for (Object o : handles) {
        B_2 h = (B_2) o;
        y.J.N at = h.Ć(dx, dy);
        for (Object r : refs) {
          y.J.N q = (y.J.N) r;
          // A handle snaps only along the axes it moves on.
          if ((h.direction & 1) != 0) {
            consider(best, 0, q.ā - at.ā, q.ā, at.Ą, q.Ą);
          }
          if ((h.direction & 2) != 0) {
            consider(best, 1, q.Ą - at.Ą, q.Ą, at.ā, q.ā);
          }
        }
      }
    }
    Point2D.Double r = new Point2D.Double(p.ā + best[2], p.Ą + best[3]);
    // Bit 1 or 2 is set only if that axis found a correction, so grid snapping below leaves it
    // alone.
    byte fixedAxes = (byte) ((best[0] < tol ? 1 : 0) | (best[1] < tol ? 2 : 0));
    for (Object c : constraints) {
      TB t = (TB) c;
      // A constraint that rejects the point adjusts r itself and returns the new set of fixed
      // axes.
      if (!t.ā(p, new y.J.N(r.x, r.y), fixedAxes)) {
        fixedAxes = t.ā(p, r, fixedAxes);
      }
    }
    if (gridSnap && view != null && view.ĺ() && view.ļ() > 0) {
      double gr = view.ļ();
      if ((fixedAxes & 1) == 0) {
        // Rounds to the nearest grid multiple, halves upwards. With a grid of 10: 14.9 gives 10,
        // 15 gives 20, -15 gives -10.
        r.x = Math.floor(r.x / gr + 0.5) * gr;
      }
      if ((fixedAxes & 2) == 0) {
        r.y = Math.floor(r.y / gr + 0.5) * gr;
      }
    }
    // The overshoot is converted from view pixels to world units.
    double o = overshoot / zoom();
    // A line is drawn only if a constraint or the grid left the snapped coordinate exactly as the
    // snap made it.
    if (best[0] < tol && r.x == p.ā + best[2]) {
      lines.add(new Line2D.Double(best[6], Math.min(best[7], best[8]) - o, best[6], Math.max(best[7], best[8]) + o));
    }
    if (best[1] < tol && r.y == p.Ą + best[3]) {
      lines.add(new Line2D.Double(Math.min(best[10], best[11]) - o, best[9], Math.max(best[10], best[11]) + o, best[9]));
    }
    if (view != null) {
      view.Ą();
    }
    return last = new y.J.N(r.x, r.y);
  }

  /**
   * Takes the correction d on the axis (0 x, 1 y) when it is the smallest so far, with the snap line at the
   * coordinate `at` from `from` to `to` on the other axis.
   */
  static void consider(double[] best, int axis, double d, double at, double from, double to) {
    // Strict less-than: on a tie the first correction found is kept.
    if (Math.abs(d) < best[axis]) {
      best[axis] = Math.abs(d);
      best[2 + axis] = d;
      best[6 + 3 * axis] = at;
      best[7 + 3 * axis] = from;
      best[8 + 3 * axis] = to;
    }
  }

  /** A handle that moves with the drag: along x (direction bit 1), y (bit 2) or both (3). */
  public abstract static class B_2 {
    final y.J.N origin;
    final byte direction;

    B_2(y.J.N origin, byte direction) {
      this.origin = origin;
      this.direction = direction;
    }

    /** Where the handle goes for the drag offset. */
    public y.J.N Ć(double dx, double dy) {
      // An axis the handle does not move on keeps its start coordinate.
      return new y.J.N(origin.ā + ((direction & 1) != 0 ? dx : 0), origin.Ą + ((direction & 2) != 0 ? dy : 0));
    }

    /** Moves the handle for the drag offset. */
    public abstract void ā(double dx, double dy);
  }

  /** A bend handle (the bend may be null: a point that is only a reference). */
  public static class I extends B_2 {
    final PB bend;
    /** The direction of the handle. */
    public final byte Ă;

    /** Creates a handle for the bend, starting at the point, moving in the direction. */
    public I(PB bend, y.J.N origin, byte direction) {
      super(origin, direction);
      this.bend = bend;
      Ă = direction;
    }

    /** The bend. */
    public PB ć() {
      return bend;
    }

    public void ā(double dx, double dy) {
      if (bend != null) {
        y.J.N p = Ć(dx, dy);
        bend.setLocation(p.ā, p.Ą);
      }
    }
  }

  /** A handle of an edge end: moving it moves the end point relative to its node. */
  public static class D_2 extends B_2 {
    private final k port;

    /** Creates a handle for the edge end, starting at the point, moving in the direction. */
    public D_2(k port, y.J.N origin, byte direction) {
      super(origin, direction);
      this.port = port;
    }

    public void ā(double dx, double dy) {
      y_2 e = port.getOwner();
      MA r = port == e.getSourcePort() ? e.getSourceRealizer() : e.getTargetRealizer();
      y.J.N p = Ć(dx, dy);
      // The offset is taken relative to the centre of the node at this end.
      port.setOffsets(p.ā - r.getCenterX(), p.Ą - r.getCenterY());
    }
  }

  /** A pending pair of reference bends (see {@link K#č}). */
  public static final class L {
    final I a;
    final I b;

    L(I a, I b) {
      this.a = a;
      this.b = b;
    }
  }
}
