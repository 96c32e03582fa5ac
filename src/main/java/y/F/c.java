package y.F;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.PriorityQueue;
import y.A.E;
import y.A.J;
import y.A.K;
import y.A.M;
import y.A.W;
import y.A.Y;

/** Biconnected components, and clustering by edge betweenness (Girvan and Newman). */
public class c {
  /**
   * Biconnected components (edge directions and self-loops ignored): writes to each node with edges
   * the number (0, 1, ...) of a biconnected component it belongs to and returns their count. A cut
   * node, which belongs to several, gets the one found last (the one nearest the search root);
   * every component keeps at least one node. Nodes without edges get no number.
   */
  public static int Ă(E g, K comp) {
    W[] nodes = g.ğ();
    int n = nodes.length, time = 0, count = 0;
    int[] disc = new int[n], low = new int[n], id = new int[n];
    // -1 marks nodes no component edge touched, so nodes without edges get no number.
    Arrays.fill(id, -1);
    J[] parent = new J[n];
    Y[] it = new Y[n];
    ArrayDeque stack = new ArrayDeque(), edges = new ArrayDeque();
    for (W s : nodes) {
      if (disc[s.index()] != 0) {
        continue;
      }
      disc[s.index()] = low[s.index()] = ++time;
      it[s.index()] = s.edges();
      stack.push(s);
      while (!stack.isEmpty()) {
        W v = (W) stack.peek();
        int vi = v.index();
        Y c = it[vi];
        if (c.ă()) {
          J e = c.ċ();
          c.Ă();
          int w = e.opposite(v).index();
          // Skipping the tree edge itself, rather than the parent node, lets a parallel edge to
          // the parent count as a back edge.
          if (e == parent[vi] || e.isSelfLoop()) {
            continue;
          }
          if (disc[w] == 0) {
            parent[w] = e;
            edges.push(e);
            disc[w] = low[w] = ++time;
            it[w] = nodes[w].edges();
            stack.push(nodes[w]);
          } else if (disc[w] < disc[vi]) {
            edges.push(e);
            low[vi] = Math.min(low[vi], disc[w]);
          }
        } else {
          stack.pop();
          J pe = parent[vi];
          if (pe != null) {
            int u = pe.opposite(v).index();
            low[u] = Math.min(low[u], low[vi]);
            // v's subtree reaches nothing above u, so the edges pushed since pe form one
            // component.
            if (low[vi] >= disc[u]) {
              J x;
              do {
                x = (J) edges.pop();
                // Both ends are written, so a cut node keeps the id of the last component popped
                // that touches it.
                id[x.source().index()] = id[x.target().index()] = count;
              } while (x != pe);
              count++;
            }
          }
        }
      }
    }
    for (W v : nodes) {
      if (id[v.index()] >= 0) {
        comp.ā(v, id[v.index()]);
      }
    }
    return count;
  }

  /**
   * Clustering by edge betweenness, edge directions ignored: like
   * {@link #ā(E, K, boolean, int, int, M)} with unit edge lengths, where the quality/time ratio in
   * [0, 1] sets how many edges go per betweenness computation (one at ratio 1, up to a twentieth of
   * them at 0). With refine, the clustering the map holds is the start: the edges between its
   * clusters are removed first.
   */
  public static int ā(E g, K cluster, double quality, int min, int max, boolean refine) {
    // 1000 edges at quality 0 give step 50; at quality 1 the step is max(1, 0) = 1.
    return cluster(g, cluster, false, min, max, null, Math.max(1, (int) ((1 - quality) * g.Ċ() / 20)), refine);
  }

  /**
   * Clustering by edge betweenness: removes the edges of highest betweenness (shortest paths by the
   * positive edge lengths, null for length 1) one by one and takes, among the splits into connected
   * components with min to max clusters, the one of highest modularity. Writes to each node its
   * cluster number (0, 1, ...) and returns the number of clusters.
   */
  public static int ā(E g, K cluster, boolean directed, int min, int max, M length) {
    return cluster(g, cluster, directed, min, max, length, 1, false);
  }

  private static int cluster(E g, K cluster, boolean directed, int min, int max, M length, int step, boolean refine) {
    W[] nodes = g.ğ();
    int n = nodes.length;
    ArrayList list = new ArrayList();
    for (Y c = g.ą(); c.ă(); c.Ă()) {
      // Self-loops never separate nodes; they are also left out of the modularity edge count.
      if (!c.ċ().isSelfLoop()) {
        list.add(c.ċ());
      }
    }
    int m = list.size();
    int[] s = new int[m], t = new int[m], deg = new int[n];
    double[] len = new double[m];
    boolean[] alive = new boolean[m];
    for (int e = 0; e < m; e++) {
      J edge = (J) list.get(e);
      deg[s[e] = edge.source().index()]++;
      deg[t[e] = edge.target().index()]++;
      len[e] = length == null ? 1 : length.ă(edge);
      // With refine, edges between the given clusters start removed.
      alive[e] = !refine || cluster.ā(edge.source()) == cluster.ā(edge.target());
    }
    int[][] adj = new int[n][];
    for (int v = 0; v < n; v++) {
      adj[v] = new int[deg[v]];
      // deg is reset to serve as the fill position of each adjacency array.
      deg[v] = 0;
    }
    for (int e = 0; e < m; e++) {
      adj[s[e]][deg[s[e]]++] = e;
      adj[t[e]][deg[t[e]]++] = e;
    }
    int[] comp = new int[n], best = null;
    int k = components(n, s, t, alive, comp), bestK = 0;
    double bestQ = 0;
    double[] eb = new double[m];
    boolean[] dirty = new boolean[n];
    Arrays.fill(dirty, true);
    while (true) {
      // Only splits with min..max clusters qualify; a strict > keeps the first of equal
      // modularity.
      if (k >= min && k <= max) {
        double q = modularity(s, t, comp, k, directed);
        if (best == null || q > bestQ) {
          best = comp.clone();
          bestK = k;
          bestQ = q;
        }
      }
      // Removing edges never lowers k, so once k reaches max no later split can qualify.
      if (k >= max) {
        break;
      }
      // only the components that lost edges need new betweenness values
      for (int e = 0; e < m; e++) {
        // Paths never cross components, so values in untouched components stay valid.
        if (alive[e] && dirty[comp[s[e]]]) {
          eb[e] = 0;
        }
      }
      betweenness(n, adj, s, t, len, alive, directed, comp, dirty, eb);
      Arrays.fill(dirty, false);
      int removed = 0;
      for (; removed < step; removed++) {
        int top = -1;
        for (int e = 0; e < m; e++) {
          // Ties go to the lowest edge index; the values are not recomputed between removals of
          // one step.
          if (alive[e] && (top < 0 || eb[e] > eb[top])) {
            top = e;
          }
        }
        if (top < 0) {
          break;
        }
        alive[top] = false;
        dirty[comp[s[top]]] = true;
      }
      // No alive edge is left, so nothing further can change.
      if (removed == 0) {
        break;
      }
      // Component numbers change in components(), so the dirty marks are carried through the
      // nodes: a new component holding a node of a dirty old one is dirty.
      boolean[] hit = new boolean[n];
      for (int v = 0; v < n; v++) {
        hit[v] = dirty[comp[v]];
      }
      k = components(n, s, t, alive, comp);
      Arrays.fill(dirty, false);
      for (int v = 0; v < n; v++) {
        dirty[comp[v]] |= hit[v];
      }
    }
    // With no split in range, the last split is returned, even though its count lies outside
    // min..max.
    if (best == null) {
      best = comp;
      bestK = k;
    }
    for (int v = 0; v < n; v++) {
      cluster.ā(nodes[v], best[v]);
    }
    return bestK;
  }

  /** Numbers (in node order) the components formed by the alive edges; returns their count. */
  private static int components(int n, int[] s, int[] t, boolean[] alive, int[] comp) {
    int[] up = new int[n];
    for (int v = 0; v < n; v++) {
      up[v] = v;
      comp[v] = -1;
    }
    for (int e = 0; e < s.length; e++) {
      if (alive[e]) {
        up[H.root(up, s[e])] = H.root(up, t[e]);
      }
    }
    int k = 0;
    for (int v = 0; v < n; v++) {
      int r = H.root(up, v);
      // Numbers follow the first node of each component in node order, so node 0 is always in
      // component 0.
      comp[v] = comp[r] >= 0 ? comp[r] : (comp[r] = k++);
    }
    return k;
  }

  /** Modularity of the partition comp over all edges: share of edges inside clusters minus its expected value. */
  private static double modularity(int[] s, int[] t, int[] comp, int k, boolean directed) {
    double m = s.length, q = 0;
    if (m == 0) {
      return 0;
    }
    double[] out = new double[k], in = new double[k];
    for (int e = 0; e < s.length; e++) {
      out[comp[s[e]]]++;
      in[comp[t[e]]]++;
      q += comp[s[e]] == comp[t[e]] ? 1 / m : 0;
    }
    for (int i = 0; i < k; i++) {
      // Undirected: a cluster's degree sum squared over (2m)²; with m = 2 and one cluster holding
      // both edges, q = 1 - 16/16 = 0.
      q -= directed ? out[i] * in[i] / (m * m) : (out[i] + in[i]) * (out[i] + in[i]) / (4 * m * m);
    }
    return q;
  }

  /**
   * Adds to eb the betweenness of the alive edges (Brandes) from the sources in the components
   * marked dirty: for each source, the share of its shortest paths to each other node that use the edge.
   */
  private static void betweenness(int n, int[][] adj, int[] s, int[] t, double[] len, boolean[] alive, boolean directed,
      int[] comp, boolean[] dirty, double[] eb) {
    double[] dist = new double[n], sigma = new double[n], delta = new double[n];
    int[] order = new int[n];
    // Entries are never updated in place; stale ones are skipped when polled.
    PriorityQueue queue = new PriorityQueue((x, y) -> Double.compare(((double[]) x)[0], ((double[]) y)[0]));
    for (int src = 0; src < n; src++) {
      if (!dirty[comp[src]]) {
        continue;
      }
      Arrays.fill(dist, Double.POSITIVE_INFINITY);
      Arrays.fill(sigma, 0);
      Arrays.fill(delta, 0);
      dist[src] = 0;
      sigma[src] = 1;
      queue.add(new double[] {0, src});
      int count = 0;
      while (!queue.isEmpty()) {
        double[] top = (double[]) queue.poll();
        int v = (int) top[1];
        // A newer, shorter entry for v was already handled.
        if (top[0] > dist[v]) {
          continue;
        }
        // order holds settled nodes by non-decreasing distance, so every predecessor comes before
        // its successors.
        order[count++] = v;
        for (int e : adj[v]) {
          int w = s[e] == v ? t[e] : s[e];
          if (alive[e] && (!directed || s[e] == v) && dist[v] + len[e] < dist[w]) {
            dist[w] = dist[v] + len[e];
            queue.add(new double[] {dist[w], w});
          }
        }
      }
      // Counting starts only when all distances are final; i from 1 leaves the source at sigma 1.
      // Shortest-path edges are found by exact double equality.
      for (int i = 1; i < count; i++) {
        int v = order[i];
        for (int e : adj[v]) {
          int u = s[e] == v ? t[e] : s[e];
          if (alive[e] && (!directed || t[e] == v) && dist[u] + len[e] == dist[v]) {
            sigma[v] += sigma[u];
          }
        }
      }
      // Reverse order completes delta[v] before it flows to v's predecessors; i > 0 skips the
      // source.
      for (int i = count - 1; i > 0; i--) {
        int v = order[i];
        for (int e : adj[v]) {
          int u = s[e] == v ? t[e] : s[e];
          if (alive[e] && (!directed || t[e] == v) && dist[u] + len[e] == dist[v]) {
            // If v has 2 shortest paths, 1 of them via u, u's edge gets 1/2 × (1 + delta[v]).
            double d = sigma[u] / sigma[v] * (1 + delta[v]);
            eb[e] += d;
            delta[u] += d;
          }
        }
      }
    }
  }
}
