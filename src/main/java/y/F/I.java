package y.F;

import java.util.Arrays;

/**
 * Centrality indices of the nodes of a graph: degree, weighted degree, graph, closeness and
 * betweenness centrality, written as doubles into a node map, and their normalisation.
 */
public class I {
  /** Degree centrality: the number of incoming (if in) plus outgoing (if out) edges. */
  public static void ā(y.A.E g, y.A.K c, boolean in, boolean out) {
    ā(g, c, in, out, null);
  }

  /**
   * Weighted degree centrality: the sum of the costs of the incoming (if in) plus outgoing (if out)
   * edges; a null cost provider counts each edge as 1.
   */
  public static void ā(y.A.E g, y.A.K c, boolean in, boolean out, y.A.M cost) {
    for (y.A.F f = g.Ď(); f.ă(); f.Ă()) {
      y.A.W v = f.ĉ();
      double sum = 0;
      // Starting at null skips the incoming edges when in is false; a self-loop counts in both
      // loops.
      for (y.A.J e = in ? v.firstInEdge() : null; e != null; e = e.nextInEdge()) {
        sum += cost == null ? 1 : cost.ă(e);
      }
      for (y.A.J e = out ? v.firstOutEdge() : null; e != null; e = e.nextOutEdge()) {
        sum += cost == null ? 1 : cost.ă(e);
      }
      c.ā(v, sum);
    }
  }

  /**
   * Graph centrality: 1 / the largest shortest-path distance from the node to any other node, 0 if
   * some node cannot be reached. Costs null count each edge as 1.
   */
  public static void Ă(y.A.E g, y.A.K c, boolean directed, y.A.M cost) {
    distances(g, c, directed, cost, true);
  }

  /**
   * Closeness centrality: 1 / the sum of the shortest-path distances from the node to all other
   * nodes, 0 if some node cannot be reached. Costs null count each edge as 1.
   */
  public static void ā(y.A.E g, y.A.K c, boolean directed, y.A.M cost) {
    distances(g, c, directed, cost, false);
  }

  /**
   * Node betweenness centrality: for each node, the sum over all pairs of other nodes of the share
   * of their shortest paths that pass the node. Costs null count each edge as 1; costs below
   * 0.0001 count as 1. In undirected mode each pair is counted once.
   */
  public static void ă(y.A.E g, y.A.K c, boolean directed, y.A.M cost) {
    for (y.A.F f = g.Ď(); f.ă(); f.Ă()) {
      c.ā(f.ĉ(), 0.0);
    }
    if (cost == null) {
      Centrality.accumulateNodes(g, c, directed);
    } else {
      Centrality.accumulateWeightedNodes(g, c, cost, directed);
    }
    // Halving applies only in undirected mode, so that each pair counts once as the method
    // promises.
    for (y.A.F f = directed ? null : g.Ď(); f != null && f.ă(); f.Ă()) {
      c.ā(f.ĉ(), c.ă(f.ĉ()) / 2);
    }
  }

  /** Divides every value by the largest one, so that non-negative values end up in [0, 1]. */
  public static void ā(y.A.E g, y.A.K c) {
    // Starting from 0 means all-zero or all-negative values give max 0 and are left unchanged.
    double max = 0;
    for (y.A.F f = g.Ď(); f.ă(); f.Ă()) {
      max = Math.max(max, c.ă(f.ĉ()));
    }
    // The max > 0 test keeps the loop from dividing by zero.
    for (y.A.F f = max > 0 ? g.Ď() : null; f != null && f.ă(); f.Ă()) {
      c.ā(f.ĉ(), c.ă(f.ĉ()) / max);
    }
  }

  /** Shortest-path search (Dijkstra) from every node; writes 1 / (largest or summed) distance. */
  private static void distances(y.A.E g, y.A.K c, boolean directed, y.A.M cost, boolean largest) {
    int n = g.Ĝ();
    double[] dist = new double[n];
    boolean[] done = new boolean[n];
    // One heap serves every source; each search drains it before the next starts.
    y.D.A.G heap = new y.D.A.G(g);
    for (y.A.F f = g.Ď(); f.ă(); f.Ă()) {
      y.A.W s = f.ĉ();
      Arrays.fill(dist, Double.POSITIVE_INFINITY);
      Arrays.fill(done, false);
      dist[s.index()] = 0;
      heap.ā(s, 0);
      int reached = 0;
      double r = 0;
      while (!heap.Ą()) {
        y.A.W v = heap.ă();
        // Nodes come out in distance order, so d is final here; done stops later relaxations from
        // reopening them.
        done[v.index()] = true;
        reached++;
        double d = dist[v.index()];
        // Distances 0, 1, 1, 2 give largest 2 and sum 4.
        r = largest ? Math.max(r, d) : r + d;
        for (y.A.Y ec = v.edges(); ec.ă(); ec.Ă()) {
          y.A.J e = ec.ċ();
          // In directed mode only edges leaving v are relaxed.
          if (directed && e.source() != v) {
            continue;
          }
          y.A.W u = e.opposite(v);
          double l = d + (cost == null ? 1 : cost.ă(e));
          if (!done[u.index()] && l < dist[u.index()]) {
            dist[u.index()] = l;
            if (heap.ā(u)) {
              heap.Ą(u, l);
            } else {
              heap.ā(u, l);
            }
          }
        }
      }
      // Any unreached node gives 0; so does a graph of one node, where r stays 0, rather than
      // infinity.
      c.ā(s, reached == n && r > 0 ? 1 / r : 0.0);
    }
  }
}
