package y.I;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The result of a hit test at a world point: the items found there, in hit order, with the first of each kind.
 */
public class JC {
  /** How far (world units) a bend or an edge end may lie from the point and still be hit. */
  static final double RADIUS = 4;
  /**
   * Hit order matters: the single-item getters return the first match in this list.
   */
  private final List hits = new ArrayList();
  private final double x;
  private final double y;

  /**
   * Tests the candidates (nodes, edges, bends, labels, node ports, edge end handles) at (x, y). With
   * nodesFirst the nodes found come before the other items.
   */
  public JC(fA g, Iterator candidates, double x, double y, boolean nodesFirst) {
    this.x = x;
    this.y = y;
    int nodes = 0;
    while (candidates.hasNext()) {
      Object o = candidates.next();
      if (hit(g, o)) {
        // With nodesFirst, each hit node goes in at the next node slot and everything else is
        // appended, so both groups keep candidate order. Example: edge, node A, label, node B
        // gives A, B, edge, label.
        hits.add(nodesFirst && o instanceof y.A.W ? nodes++ : hits.size(), o);
      }
    }
  }

  private boolean hit(fA g, Object o) {
    if (o instanceof y.A.W) {
      MA r = g.ğ((y.A.W) o);
      return r.isVisible() && r.contains(x, y);
    }
    if (o instanceof y.A.J) {
      y_2 r = g.ė((y.A.J) o);
      return r.isVisible() && r.contains(x, y);
    }
    if (o instanceof PB) {
      PB b = (PB) o;
      // A bend is hit within a square of side 2 * RADIUS around it, not a circle.
      return Math.abs(b.getX() - x) <= RADIUS && Math.abs(b.getY() - y) <= RADIUS;
    }
    if (o instanceof k) {
      y_2 r = ((k) o).getOwner();
      // The owner's source port is matched by identity; any other handle is taken as the target
      // end.
      Point2D p = o == r.getSourcePort() ? r.getSourceIntersection() : r.getTargetIntersection();
      return p.distance(x, y) <= RADIUS;
    }
    if (o instanceof X) {
      return ((X) o).isVisible() && ((X) o).contains(x, y);
    }
    // Ports are hit whether or not they are visible; other object kinds are never hit.
    return o instanceof eA && ((eA) o).contains(x, y);
  }

  private Object first(Class c) {
    for (Object o : hits) {
      if (c.isInstance(o)) {
        return o;
      }
    }
    return null;
  }

  private y.A.I all(Class c) {
    y.A.a l = new y.A.a();
    for (Object o : hits) {
      if (c.isInstance(o)) {
        l.add(o);
      }
    }
    return l.Ÿ();
  }

  /** Cursor over all hits. */
  public y.A.I ā() {
    return all(Object.class);
  }

  /** Cursor over the node labels hit. */
  public y.A.I Ą() {
    return all(ZB.class);
  }

  /** Cursor over the nodes hit. */
  public y.A.I Č() {
    return all(y.A.W.class);
  }

  /** Cursor over the edge end handles hit. */
  public y.A.I Ď() {
    return all(k.class);
  }

  /** The first hit, or null. */
  public Object Đ() {
    return hits.isEmpty() ? null : hits.get(0);
  }

  /** Whether anything was hit. */
  public boolean ĕ() {
    return !hits.isEmpty();
  }

  /** Whether more than one item was hit. */
  public boolean č() {
    return hits.size() > 1;
  }

  /** The node hit, or null. */
  public y.A.W Ė() {
    return (y.A.W) first(y.A.W.class);
  }

  /** Whether a node was hit. */
  public boolean Ă() {
    return Ė() != null;
  }

  /** The edge hit, or null. */
  public y.A.J Ĕ() {
    return (y.A.J) first(y.A.J.class);
  }

  /** Whether an edge was hit. */
  public boolean Ę() {
    return Ĕ() != null;
  }

  /** The bend hit, or null. */
  public PB ą() {
    return (PB) first(PB.class);
  }

  /** The node label hit, or null. */
  public ZB ę() {
    return (ZB) first(ZB.class);
  }

  /** Whether a node label was hit. */
  public boolean Ć() {
    return ę() != null;
  }

  /** The edge label hit, or null. */
  public RA Ē() {
    return (RA) first(RA.class);
  }

  /** The node port hit, or null. */
  public eA Ě() {
    return (eA) first(eA.class);
  }

  /** Whether a node port was hit. */
  public boolean đ() {
    return Ě() != null;
  }

  /** The edge end handle hit, or null. */
  public k ė() {
    return (k) first(k.class);
  }

  /** Whether an edge end handle was hit. */
  public boolean Ċ() {
    return ė() != null;
  }

  /** The hit again with the next item first (the first one moves to the end), to cycle through stacked items. */
  public JC ā(fA g, double x, double y) {
    List l = new ArrayList(hits);
    if (!l.isEmpty()) {
      // The first hit moves to the end; with zero or one hit the order is unchanged.
      l.add(l.remove(0));
    }
    // Every item is tested again at the new point, so items no longer under it drop out.
    // nodesFirst is false so the rotated order is kept.
    return new JC(g, l.iterator(), x, y, false);
  }

  /** Whether the other hit found the same items. */
  public boolean ā(JC other) {
    // Compared as sets, so order and duplicates are ignored; a null other gives false.
    return other != null && new HashSet(hits).equals(new HashSet(other.hits));
  }
}
