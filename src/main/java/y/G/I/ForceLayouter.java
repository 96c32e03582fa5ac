package y.G.I;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.IntConsumer;
import java.util.stream.IntStream;

import y.A.J;
import y.A.W;
import y.G.LayoutUtils;
import y.G.PA;
import y.G.RA;

/**
 * Base of the force-directed layouters: the nodes of the graph as centres with sizes and
 * adjacency lists, a random source (seeded when deterministic), force rounds computed in parallel
 * (unless switched off), removal of node overlaps, and writing the centres back with straight edges.
 */
abstract class ForceLayouter extends PA {
  boolean deterministic = true, nodeSizes = true, threads = true;
  RA graph;
  W[] nodes;
  int n;
  double[] px, py, w, h;
  int[][] adj;
  boolean[] fixed;
  Random random;

  /** Any graph can be laid out. */
  protected boolean ĕ(RA g) {
    return true;
  }

  /** Reads the nodes, their centres and sizes and the adjacency of the graph. */
  void read(RA g) {
    graph = g;
    nodes = g.ğ();
    n = nodes.length;
    px = new double[n];
    py = new double[n];
    w = new double[n];
    h = new double[n];
    fixed = new boolean[n];
    // The fixed seed gives the same random start positions and pushes on every run with the same
    // graph.
    random = deterministic ? new Random(42) : new Random();
    // Nodes are looked up by identity, not by equals.
    final Map index = new IdentityHashMap();
    final int[] degree = new int[n];
    for (int i = 0; i < n; i++) {
      index.put(nodes[i], i);
      px[i] = g.Ē(nodes[i]);
      py[i] = g.Ď(nodes[i]);
      w[i] = g.Đ(nodes[i]);
      h[i] = g.ė(nodes[i]);
    }
    // Sized for all edges, but self-loops are skipped, so only the first m entries get filled.
    final int[][] ends = new int[g.Ċ()][];
    int m = 0;
    for (y.A.Y it = g.ą(); it.ă(); it.Ă()) {
      final J e = it.ċ();
      final int s = (Integer) index.get(e.source()), t = (Integer) index.get(e.target());
      // A self-loop gives no force, so it is left out of the adjacency.
      if (s != t) {
        ends[m++] = new int[] {s, t};
        degree[s]++;
        degree[t]++;
      }
    }
    adj = new int[n][];
    for (int i = 0; i < n; i++) {
      // Each list is sized to the degree; the count is reset and then reused as the fill position.
      adj[i] = new int[degree[i]];
      degree[i] = 0;
    }
    for (int k = 0; k < m; k++) {
      // Every edge is listed at both ends, and parallel edges once per edge.
      adj[ends[k][0]][degree[ends[k][0]]++] = ends[k][1];
      adj[ends[k][1]][degree[ends[k][1]]++] = ends[k][0];
    }
  }

  /** Runs the action for every node index, in parallel when multi-threading is on. */
  void each(IntConsumer action) {
    (threads ? IntStream.range(0, n).parallel() : IntStream.range(0, n)).forEach(action);
  }

  /** Radius used by the forces: half the mean side of the node, or 0 without node sizes. */
  double radius(int i) {
    // A 40 by 20 node gives a radius of 15.
    return nodeSizes ? (w[i] + h[i]) / 4 : 0;
  }

  /**
   * Pushes overlapping nodes apart (keeping the gap between them) along the axis of the smaller
   * overlap; fixed nodes stay. Every 50 rounds without success the layout is spread around its
   * centre, so the loop ends with no two movable nodes closer than the gap (at most 5000 rounds).
   */
  void removeOverlaps(double gap) {
    for (int round = 0; round < 5000; round++) {
      boolean overlap = false;
      for (int i = 0; i < n; i++) {
        for (int j = i + 1; j < n; j++) {
          if (fixed[i] && fixed[j]) {
            continue;
          }
          double dx = px[j] - px[i], dy = py[j] - py[i];
          // A positive value is the overlap including the gap: widths 30 and 50, gap 10 and dx 20
          // give ox = 40 + 10 - 20 = 30.
          final double ox = (w[i] + w[j]) / 2 + gap - Math.abs(dx), oy = (h[i] + h[j]) / 2 + gap - Math.abs(dy);
          if (ox > 1e-6 && oy > 1e-6) {
            overlap = true;
            // At equal centres signum is 0 and would never move them, so a random direction is
            // used.
            if (dx == 0 && dy == 0) {
              dx = random.nextDouble() - .5;
              dy = random.nextDouble() - .5;
            }
            // Both movable: each takes half. i fixed: j takes all. j fixed: i takes all. Pairs
            // where both are fixed were skipped above.
            final double si = fixed[i] ? 0 : fixed[j] ? 1 : .5, sj = 1 - (fixed[j] ? 1 : si);
            // Pushing along the smaller overlap separates the pair with the shortest move.
            if (ox < oy) {
              px[i] -= Math.signum(dx) * ox * si;
              px[j] += Math.signum(dx) * ox * sj;
            } else {
              py[i] -= Math.signum(dy) * oy * si;
              py[j] += Math.signum(dy) * oy * sj;
            }
          }
        }
      }
      if (!overlap) {
        return;
      }
      // After rounds 49, 99 and so on, the spread breaks up pushes that keep undoing each other.
      if (round % 50 == 49) {
        double cx = 0, cy = 0;
        for (int i = 0; i < n; i++) {
          // n is at least 2 here, because an overlapping pair was found.
          cx += px[i] / n;
          cy += py[i] / n;
        }
        for (int i = 0; i < n; i++) {
          if (!fixed[i]) {
            px[i] = cx + (px[i] - cx) * 1.2;
            py[i] = cy + (py[i] - cy) * 1.2;
          }
        }
      }
    }
  }

  /** Writes the centres of the movable nodes to the graph and straightens their edges. */
  void write() {
    for (int i = 0; i < n; i++) {
      if (!fixed[i]) {
        // Positions of fixed nodes in the graph are never written.
        graph.Ą(nodes[i], px[i], py[i]);
      }
    }
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      // Every edge is straightened, including those between fixed nodes.
      LayoutUtils.clearEdgePath(graph, it.ċ(), true);
    }
    // After this, read must run again before the next layout.
    graph = null;
    nodes = null;
  }
}
