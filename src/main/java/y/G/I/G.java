package y.G.I;

import java.util.ArrayList;
import java.util.List;

import y.G.RA;

/**
 * GRIP layouter (graph drawing with intelligent placement): a multilevel force-directed layout.
 * It builds a filtration of the nodes, each level a maximal subset of the one before whose nodes
 * lie at least 2^(i-1)+1 edges apart, down to at most three nodes. From the coarsest level on,
 * the new nodes of each level are placed near their nearest placed nodes (with the smart
 * placement at the distances that match their graph distances, else at random) and all nodes of
 * the level are refined for some rounds with a cooling temperature: with forces towards the
 * graph-theoretic distances on the coarse levels and with Fruchterman-Reingold forces on the
 * finest. Finally overlapping nodes are pushed apart.
 */
public class G extends ForceLayouter {
  /** Graphs with more nodes skip the filtration (it needs all graph distances). */
  private static final int MAX_FILTERED = 3000;
  private int edgeLength = 60, initialRounds = 20, finalRounds = 30, temperature = 10;
  private boolean smart = true;

  /** Preferred edge length. */
  public int ɧ() {
    return edgeLength;
  }

  /** Sets the preferred edge length. */
  public void ġ(int length) {
    edgeLength = length;
  }

  /** Refinement rounds on the coarse levels. */
  public int ɫ() {
    return initialRounds;
  }

  /** Sets the refinement rounds on the coarse levels. */
  public void Ġ(int rounds) {
    initialRounds = rounds;
  }

  /** Refinement rounds on the finest level. */
  public int ɰ() {
    return finalRounds;
  }

  /** Sets the refinement rounds on the finest level. */
  public void Ĥ(int rounds) {
    finalRounds = rounds;
  }

  /** Initial temperature: the largest step of a node, in tenths of the edge length. */
  public int ɭ() {
    return temperature;
  }

  /** Sets the initial temperature, in tenths of the edge length. */
  public void ģ(int temperature) {
    this.temperature = temperature;
  }

  /** Sets whether new nodes are placed at the distances that match their graph distances (else at random). */
  public void Ś(boolean smart) {
    this.smart = smart;
  }

  /** Whether the node sizes are considered. */
  public boolean ɱ() {
    return nodeSizes;
  }

  /** Sets whether the node sizes are considered. */
  public void Ř(boolean on) {
    nodeSizes = on;
  }

  /** Whether the layout is deterministic (the same graph gives the same layout). */
  public boolean ɩ() {
    return deterministic;
  }

  /** Sets whether the layout is deterministic. */
  public void ś(boolean on) {
    deterministic = on;
  }

  /** Sets whether the forces are computed in parallel. */
  public void ř(boolean on) {
    threads = on;
  }

  protected void Ĕ(RA g) {
    read(g);
    // The table has n*n ints: 3000 nodes make 9 million. Without it only the level of all nodes
    // exists, and placement is random.
    final int[][] dist = n <= MAX_FILTERED ? distances() : null;
    final List levels = new ArrayList();
    int[] level = new int[n];
    for (int i = 0; i < n; i++) {
      level[i] = i;
    }
    levels.add(level);
    // The spacing grows as 2, 3, 5, 9 edges for i = 1, 2, 3, 4.
    for (int i = 1; dist != null && level.length > 3; i++) {
      final int apart = (1 << (i - 1)) + 1;
      final int[] next = new int[level.length];
      int size = 0;
      // A greedy pass in the order of the previous level keeps each node that is far enough from
      // all kept ones, so the subset is maximal.
      for (int v : level) {
        boolean far = true;
        for (int k = 0; k < size && far; k++) {
          far = dist[v][next[k]] >= apart;
        }
        if (far) {
          next[size++] = v;
        }
      }
      // A level that drops no node ends the filtration. This happens, for example, when the nodes
      // lie in different components and are therefore n apart.
      if (size == level.length) {
        break;
      }
      levels.add(level = java.util.Arrays.copyOf(next, size));
    }
    final boolean[] placed = new boolean[n];
    final List placedList = new ArrayList();
    // From the coarsest level on. Each node is placed once, at the coarsest level that holds it.
    for (int l = levels.size() - 1; l >= 0; l--) {
      for (int v : (int[]) levels.get(l)) {
        if (!placed[v]) {
          place(v, placedList, dist);
          placed[v] = true;
          placedList.add(v);
        }
      }
      // Level 0 holds all nodes and gets the FR forces and finalRounds; coarse levels use the
      // distances.
      refine((int[]) levels.get(l), l > 0 ? dist : null, l > 0 ? initialRounds : finalRounds);
    }
    // The gap is at most 10: edge length 60 gives 10, 20 gives 5.
    removeOverlaps(Math.min(10, edgeLength / 4.0));
    write();
  }

  /** Graph distances (breadth-first search from every node); unreachable nodes are n apart. */
  private int[][] distances() {
    final int[][] dist = new int[n][n];
    final int[] queue = new int[n];
    for (int s = 0; s < n; s++) {
      // n exceeds every real distance (at most n-1), so it marks unreachable nodes.
      java.util.Arrays.fill(dist[s], n);
      dist[s][s] = 0;
      queue[0] = s;
      // The queue is reused per source; each node enters once, so tail stays at most n.
      for (int head = 0, tail = 1; head < tail; head++) {
        for (int u : adj[queue[head]]) {
          if (dist[s][u] == n) {
            dist[s][u] = dist[s][queue[head]] + 1;
            queue[tail++] = u;
          }
        }
      }
    }
    return dist;
  }

  /**
   * Places the node: the first one at the origin; with the smart placement near its (up to three)
   * nearest placed nodes, at the distances that match the graph distances; else at random in the
   * area of the placed nodes.
   */
  private void place(int v, List placed, int[][] dist) {
    // The random area grows with the square root of the placed count: 8 placed nodes give 3 edge
    // lengths.
    final double spread = edgeLength * Math.sqrt(placed.size() + 1);
    px[v] = (random.nextDouble() - .5) * spread;
    py[v] = (random.nextDouble() - .5) * spread;
    // The first node keeps a random spot within half an edge length of the origin on each axis.
    if (placed.isEmpty() || !smart || dist == null) {
      return;
    }
    final List near = new ArrayList(placed);
    // Sorted by graph distance. List.sort is stable, so ties keep the placing order.
    near.sort((a, b) -> dist[v][(Integer) a] - dist[v][(Integer) b]);
    final int k = Math.min(3, near.size());
    double cx = 0, cy = 0;
    for (int j = 0; j < k; j++) {
      cx += px[(Integer) near.get(j)] / k;
      cy += py[(Integer) near.get(j)] / k;
    }
    // The start is the centroid of up to three nearest nodes, jittered at most a tenth of the edge
    // length per axis, so the start never coincides with them.
    px[v] = cx + (random.nextDouble() - .5) * edgeLength / 5;
    py[v] = cy + (random.nextDouble() - .5) * edgeLength / 5;
    // Thirty half steps towards the ideal distance from each of the k nodes.
    for (int step = 0; step < 30; step++) {
      double fx = 0, fy = 0;
      for (int j = 0; j < k; j++) {
        final int u = (Integer) near.get(j);
        // The 1e-3 floor avoids dividing by zero when v sits on u.
        final double dx = px[v] - px[u], dy = py[v] - py[u], d = Math.max(1e-3, Math.hypot(dx, dy));
        final double error = d - ideal(v, u, dist[v][u]);
        fx -= error * dx / d / k;
        fy -= error * dy / d / k;
      }
      px[v] += fx / 2;
      py[v] += fy / 2;
    }
  }

  /** Ideal distance of two nodes the given number of edges apart. */
  private double ideal(int v, int u, int edges) {
    // Edge length 60, 2 edges and radii 15 and 10 give 145.
    return edgeLength * edges + radius(v) + radius(u);
  }

  /**
   * Refines the nodes of a level for some rounds: with the distances (a coarse level) every node
   * moves by the mean (weighted by the inverse squared graph distance) of the moves that would
   * give it the ideal distance to each other node of the level; without (the finest level) by
   * Fruchterman-Reingold forces, repulsion only within three edge lengths. Steps are limited by a
   * temperature that cools down linearly.
   */
  private void refine(int[] level, int[][] dist, int rounds) {
    final double[] fx = new double[n], fy = new double[n], weights = new double[n];
    final boolean[] in = new boolean[n];
    for (int v : level) {
      in[v] = true;
    }
    for (int r = 0; r < rounds; r++) {
      // This decreases linearly: edge length 60, temperature 10 and 20 rounds give 60.6 in the
      // first round and 3.6 in the last.
      final double heat = edgeLength * temperature / 10.0 * (1 - (double) r / rounds) + edgeLength / 100.0;
      // Each task writes only its own fx, fy and weights slots and reads positions. Positions
      // change only after the pass, so the parallel tasks do not interfere.
      each(v -> {
        fx[v] = fy[v] = weights[v] = 0;
        if (!in[v]) {
          return;
        }
        for (int u : level) {
          if (u == v) {
            continue;
          }
          final double dx = px[u] - px[v], dy = py[u] - py[v], d = Math.max(1e-3, Math.hypot(dx, dy));
          final double f;
          if (dist != null) {
            // Distinct nodes are at least 1 apart: 1 edge weighs 1 and 3 edges weigh 1/9.
            final double weight = 1.0 / dist[v][u] / dist[v][u];
            // Since dx points to u, the move pulls v in by the excess when it is too far, and
            // pushes it out when it is too near.
            f = (d - ideal(v, u, dist[v][u])) / d * weight;
            weights[v] += weight;
          } else {
            // The border distance is floored at 1, so touching or overlapping boxes give a large
            // force, not an infinite one. There is no repulsion beyond three edge lengths.
            final double b = Math.max(1, d - radius(u) - radius(v));
            f = b < 3 * edgeLength ? -edgeLength * edgeLength / b / d : 0;
          }
          fx[v] += f * dx;
          fy[v] += f * dy;
        }
        if (dist != null) {
          fx[v] /= weights[v];
          fy[v] /= weights[v];
        }
        if (dist == null) {
          for (int u : adj[v]) {
            final double dx = px[u] - px[v], dy = py[u] - py[v], d = Math.max(1e-3, Math.hypot(dx, dy));
            // Attraction is zero while the borders touch or overlap.
            final double b = Math.max(0, d - radius(u) - radius(v));
            fx[v] += b * b / edgeLength * dx / d;
            fy[v] += b * b / edgeLength * dy / d;
          }
        }
      });
      for (int v : level) {
        final double f = Math.hypot(fx[v], fy[v]);
        // This is also false for NaN, which a one-node coarse level gives because its weights sum
        // to 0.
        if (f > 0) {
          // The step goes along the force, with length min(force, heat).
          px[v] += fx[v] / f * Math.min(f, heat);
          py[v] += fy[v] / f * Math.min(f, heat);
        }
      }
    }
  }
}
