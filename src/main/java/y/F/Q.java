package y.F;

import java.util.ArrayList;
import y.A.A_2;
import y.A.E;
import y.A.J;
import y.A.M;
import y.A.V;
import y.A.W;

/** Paths in graphs: heaviest directed paths, chains of nodes of degree two, and the nodes along a path. */
public class Q {
  /**
   * A directed path of largest total edge weight (at least one edge) in the acyclic part of the
   * graph, or an empty list if there is no edge outside cycles.
   */
  public static A_2 ā(E g, M weight) {
    W[] nodes = g.ğ();
    int n = nodes.length;
    int[] in = new int[n], queue = new int[n];
    double[] best = new double[n];
    J[] pred = new J[n];
    int tail = 0;
    for (W v : nodes) {
      // Nodes on cycles, or behind them, never enter the queue; that limits the search to the
      // acyclic part.
      if ((in[v.index()] = v.inDegree()) == 0) {
        queue[tail++] = v.index();
      }
    }
    int end = -1;
    for (int head = 0; head < tail; head++) {
      int v = queue[head];
      // A node is dequeued only after all its in-edges are passed, so best[v] is final; sources
      // have no pred and never end the path; ties keep the first end.
      if (pred[v] != null && (end < 0 || best[v] > best[end])) {
        end = v;
      }
      for (J e = nodes[v].firstOutEdge(); e != null; e = e.nextOutEdge()) {
        int t = e.target().index();
        double l = best[v] + weight.ă(e);
        // The pred test lets the first edge set best even when its sum is below the default 0,
        // such as with negative weights.
        if (pred[t] == null || l > best[t]) {
          best[t] = l;
          pred[t] = e;
        }
        if (--in[t] == 0) {
          queue[tail++] = t;
        }
      }
    }
    A_2 path = new A_2();
    // Walks back from the heaviest end; end -1 leaves the path empty.
    for (int v = end; v >= 0 && pred[v] != null; v = pred[v].source().index()) {
      path.Ē(pred[v]);
    }
    return path;
  }

  /**
   * The chains of the graph: maximal paths whose inner nodes (at least one) have exactly two edges,
   * one in and one out if directed; a cycle of such nodes is a chain that starts and ends at the
   * same node.
   */
  public static A_2[] ā(E g, boolean directed) {
    ArrayList chains = new ArrayList();
    java.util.HashSet used = new java.util.HashSet();
    // Pass 0 starts only at chain ends, so chains come out whole; pass 1 picks up the cycles of
    // inner nodes that remain.
    for (int pass = 0; pass < 2; pass++) {
      for (W s : g.ğ()) {
        if (pass == 0 && inner(s, directed)) {
          continue;
        }
        for (y.A.Y c = directed ? s.outEdges() : s.edges(); c.ă(); c.Ă()) {
          J e = c.ċ();
          if (used.contains(e)) {
            continue;
          }
          A_2 chain = new A_2();
          // add fails once the edge is taken, which ends a cycle back at its first edge.
          for (W v = s; used.add(e); ) {
            chain.add(e);
            v = e.opposite(v);
            if (!inner(v, directed)) {
              break;
            }
            y.A.Y next = directed ? v.outEdges() : v.edges();
            // An inner node has two edges; skipping the one just used leads on through the other.
            if (next.ċ() == e) {
              next.Ă();
            }
            e = next.ċ();
          }
          // A single edge has no inner node, so it is no chain.
          if (chain.size() > 1) {
            chains.add(chain);
          }
        }
      }
    }
    return (A_2[]) chains.toArray(new A_2[chains.size()]);
  }

  /** True if the node lies inside a chain: two edges, no self-loop, one in and one out if directed. */
  private static boolean inner(W v, boolean directed) {
    // The degree test runs first, so edges() has a first edge to inspect.
    return v.degree() == 2 && (!directed || v.inDegree() == 1) && !v.edges().ċ().isSelfLoop();
  }

  /** The nodes along the path, from the first to the last, in order. */
  public static V ā(A_2 path) {
    V r = new V();
    if (path.isEmpty()) {
      return r;
    }
    J first = path.Ɔ();
    W v = first.source();
    // The first edge may run against the path: edges (b,a) then (b,c) share b, so the nodes are a,
    // b, c.
    if (path.size() > 1) {
      J second = (J) path.get(1);
      if (v == second.source() || v == second.target()) {
        v = first.target();
      }
    }
    r.add(v);
    for (Object e : path) {
      r.add(v = ((J) e).opposite(v));
    }
    return r;
  }
}
