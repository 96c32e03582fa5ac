package y.G.C;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/** Tools of the bus routers: rounded points, bus coordinates, bus line crossings and the bus structures of bundled edges. */
public class o {
  /** Tolerance of coordinate comparisons. */
  private static final double EPS = 1e-6;

  /** The point rounded to 1/1000 (so that equal end points become equal keys). */
  public static y.J.N ƪ(y.J.N p) {
    // Example: 1.23456 becomes 1.235.
    return new y.J.N(Math.rint(p.ā * 1000) / 1000, Math.rint(p.Ą * 1000) / 1000);
  }

  /** The points rounded, without points repeating their predecessor. */
  public static y.J.N[] ƨ(y.J.N[] points) {
    ArrayList list = new ArrayList(points.length);
    for (int i = 0; i < points.length; i++) {
      y.J.N p = ƪ(points[i]);
      // Only the previous kept point is compared: (0,0), (0.0001,0), (10,0) become (0,0), (10,0),
      // but a point that comes back later is kept.
      if (list.isEmpty() || !p.equals(list.get(list.size() - 1))) {
        list.add(p);
      }
    }
    return (y.J.N[]) list.toArray(new y.J.N[list.size()]);
  }

  /** Coordinate of the point along a horizontal (x) or vertical (y) bus. */
  public static double ƨ(y.J.N p, boolean horizontal) {
    return horizontal ? p.ā : p.Ą;
  }

  /** Crossing point of two bus lines (segments as boxes), or null if they do not meet; touching counts unless proper. */
  public static Point2D ƨ(b l1, b l2, boolean proper) {
    // Intersection of the two boxes; for segments it is a point, a shared piece, or empty.
    double x1 = Math.max(l1.x1, l2.x1), x2 = Math.min(l1.x2, l2.x2);
    double y1 = Math.max(l1.y1, l2.y1), y2 = Math.min(l1.y2, l2.y2);
    // Gaps up to EPS still count as meeting; with proper, meeting at an end of either line is
    // rejected.
    if (x1 > x2 + EPS || y1 > y2 + EPS || proper && (ends(l1, x1, x2, y1, y2) || ends(l2, x1, x2, y1, y2))) {
      return null;
    }
    // Centre of the meeting box: horizontal (0,5)-(10,5) and vertical (4,0)-(4,8) give (4,5);
    // collinear overlap gives the middle of the shared piece.
    return new Point2D.Double((x1 + x2) / 2, (y1 + y2) / 2);
  }

  /** Whether the meeting box reaches an end of the line along its extent. */
  private static boolean ends(b l, double x1, double x2, double y1, double y2) {
    // Only axes with real extent are tested, since a line's zero thickness would always touch its
    // own ends.
    return l.x2 - l.x1 > EPS && (x1 < l.x1 + EPS || x2 > l.x2 - EPS)
        || l.y2 - l.y1 > EPS && (y1 < l.y1 + EPS || y2 > l.y2 - EPS);
  }

  /** Compares two coordinates with tolerance. */
  public static int Ǯ(double a, double b) {
    // Example: 1.0 and 1.0000005 compare as 0.
    return ǯ(a, b) ? 0 : a < b ? -1 : 1;
  }

  /** Whether two coordinates are equal within tolerance. */
  public static boolean ǯ(double a, double b) {
    return Math.abs(a - b) < EPS;
  }

  /** Marks the edges in the map. */
  public static void ƨ(y.A.L map, y.A.A_2 edges) {
    for (y.A.Y it = edges.Ƈ(); it.ă(); it.Ă()) {
      map.ā(it.ċ(), true);
    }
  }

  /** The bus structures of the edges, one per bundle id (edges without id are left out). */
  public static E[] ƨ(y.G.RA graph, y.A.Y edges, y.A.M bundles) {
    // Insertion order keeps the buses in the order their ids first appear among the edges.
    LinkedHashMap byId = new LinkedHashMap();
    for (edges.ą(); edges.ă(); edges.Ă()) {
      Object id = bundles.Ą(edges.ċ());
      // Edges without a bundle id belong to no bus.
      if (id != null) {
        y.A.A_2 list = (y.A.A_2) byId.get(id);
        if (list == null) {
          byId.put(id, list = new y.A.A_2());
        }
        list.add(edges.ċ());
      }
    }
    E[] result = new E[byId.size()];
    int i = 0;
    for (java.util.Iterator it = byId.keySet().iterator(); it.hasNext(); ) {
      Object id = it.next();
      // Every id here is non-null, which the constructor's id.equals relies on.
      result[i++] = new E(graph, id, (y.A.A_2) byId.get(id), bundles);
    }
    return result;
  }

  /** Bus structure: the edges of one bundle and the chain at each of their end nodes. */
  public static class E {
    private final y.G.RA graph;
    private final Object id;
    private final y.A.A_2 edges;
    private final y.A.A_2 others = new y.A.A_2();
    private final LinkedHashMap chains = new LinkedHashMap();
    private final y.A.K portLayouts;

    E(y.G.RA graph, Object id, y.A.A_2 edges, y.A.M bundles) {
      this.graph = graph;
      this.id = id;
      this.edges = edges;
      portLayouts = y.D.g.ă();
      // Set lookup keeps the scan over all graph edges linear.
      java.util.HashSet own = new java.util.HashSet(edges);
      for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
        // Collects edges with this id that were not passed in; each bus scans the whole graph
        // once.
        if (!own.contains(it.ċ()) && id.equals(bundles.Ą(it.ċ()))) {
          others.add(it.ċ());
        }
      }
      // One chain per end node; later edges at the same node reuse it, so the first edge's end
      // point stays the anchor.
      for (y.A.Y it = edges.Ƈ(); it.ă(); it.Ă()) {
        chain(it.ċ().source(), graph.Ē(it.ċ()));
        chain(it.ċ().target(), graph.Ď(it.ċ()));
      }
    }

    private C_2 chain(y.A.W node, y.J.N end) {
      C_2 c = (C_2) chains.get(node);
      if (c == null) {
        chains.put(node, c = new C_2(graph, node, end));
      }
      return c;
    }

    /** The graph. */
    public y.G.RA Ĉ() {
      return graph;
    }

    /** Bundle id. */
    public Object ā() {
      return id;
    }

    /** Edges of the bus. */
    public y.A.Y ă() {
      return edges.Ƈ();
    }

    /** Edges to route along the bus. */
    public y.A.Y ĉ() {
      // Same edges as ă().
      return edges.Ƈ();
    }

    /** Other edges of the same bundle that keep their paths. */
    public y.A.Y ą() {
      return others.Ƈ();
    }

    /** Port layouts (y.G.C_2) of the bus nodes, by node. */
    public y.A.K Ć() {
      return portLayouts;
    }

    /** Chains of the end nodes. */
    public Collection ć() {
      return chains.values();
    }

    /** Chain at the source of the edge. */
    public C_2 Ă(y.A.J edge) {
      return (C_2) chains.get(edge.source());
    }

    /** Chain at the target of the edge. */
    public C_2 ă(y.A.J edge) {
      return (C_2) chains.get(edge.target());
    }
  }

  /** Chain: an end node of a bus, its connection point and its candidate connections to the bus. */
  public static class C_2 {
    private final y.G.RA graph;
    private final y.A.W node;
    private y.J.N anchor;
    private final y.A.A_2 connections = new y.A.A_2();

    C_2(y.G.RA graph, y.A.W node, y.J.N anchor) {
      this.graph = graph;
      this.node = node;
      this.anchor = anchor;
    }

    /** The end node. */
    public y.A.W Ć() {
      return node;
    }

    /** Port candidates of the connections at the end node: the connection point. */
    public List ă() {
      List list = new ArrayList(1);
      // Relative offset: the anchor minus the node's Ē/Ď coordinates. A new single-element list is
      // built on each call.
      list.add(y.G.N_2.ā(anchor.ā - graph.Ē(node), anchor.Ą - graph.Ď(node), 0));
      return list;
    }

    /** First (cheapest) connection. */
    public y.A.J ā() {
      // Gives the cheapest connection only after sorting with ā(Comparator).
      return connections.Ɔ();
    }

    /** Sorts the connections. */
    public void ā(Comparator c) {
      connections.ă(c);
    }

    /** The connections. */
    public y.A.A_2 Ą() {
      return connections;
    }

    /** Cursor over the connections. */
    public y.A.Y ą() {
      return connections.Ƈ();
    }

    /** Whether the chain has no alternative connection. */
    public boolean ć() {
      // Also true when there are no connections.
      return connections.size() <= 1;
    }

    /** Connection point. */
    public y.J.N Ă() {
      return anchor;
    }

    /** Sets the connection point. */
    public void ā(y.J.N anchor) {
      this.anchor = anchor;
    }

    /** Adds a connection; returns its cell. */
    public y.A.P ā(y.A.J edge) {
      // Keep the returned cell to remove this connection later with ā(cell).
      return connections.ĕ(edge);
    }

    /** Removes the connection in the cell. */
    public void ā(y.A.P cell) {
      connections.ā(cell);
    }
  }

  /** Straight run of two-point edges through a node, in one orientation. */
  public static class A_2 {
    private final y.A.A_2 edges = new y.A.A_2();
    private double length;

    /** The run through the node along vertical (or horizontal) edges. */
    public static A_2 Ă(y.G.RA graph, y.A.W v, boolean vertical) {
      A_2 run = new A_2();
      // seen counts each edge once, so cycles of straight edges terminate.
      java.util.HashSet seen = new java.util.HashSet();
      y.A.V queue = new y.A.V(v);
      while (!queue.isEmpty()) {
        y.A.W n = queue.Ƌ();
        for (y.A.Y it = n.edges(); it.ă(); it.Ă()) {
          y.A.J e = it.ċ();
          y.J.N[] p = ƨ(graph.ē(e).Ć());
          // Accepts only edges that have exactly two points after rounding and aligned
          // coordinates; seen.add comes last so rejected edges are not recorded.
          if (p.length == 2 && (vertical ? ǯ(p[0].ā, p[1].ā) : ǯ(p[0].Ą, p[1].Ą)) && seen.add(e)) {
            run.edges.add(e);
            run.length += y.J.N.Ą(p[0], p[1]);
            // A node may be queued once per straight edge reaching it; edges are still counted
            // once.
            queue.add(e.opposite(n));
          }
        }
      }
      return run;
    }

    /** Edges of the run. */
    public y.A.A_2 Ą() {
      return edges;
    }

    /** Length of the run. */
    public double ā() {
      return length;
    }
  }
}
