package y.F;

import java.util.Arrays;
import y.A.E;
import y.A.J;
import y.A.K;
import y.A.M;
import y.A.W;

/** Optimal ranking of an acyclic graph by the network simplex method. */
public class o {
  /**
   * Writes to each node an int rank, the smallest being 0, so that every edge spans at least its
   * minimum length (rank of target - rank of source >= minLength) and the sum over the edges of
   * weight * (rank of target - rank of source) is as small as possible. The graph must be acyclic.
   */
  public static void ā(E g, K rank, M weight, M minLength) {
    W[] nodes = g.ğ();
    // The virtual root gets index n, one past the real nodes, so the arrays of size nn hold it.
    int n = nodes.length, root = n, nn = n + 1;
    if (n == 0) {
      return;
    }
    J[] edges = new y.A.A_2(g.ą()).ƃ();
    // a virtual root with a weightless edge to every node keeps the graph connected
    int m = edges.length + n;
    int[] s = new int[m], t = new int[m], d = new int[m], r = new int[nn], deg = new int[nn];
    double[] w = new double[m], net = new double[nn];
    for (int e = 0; e < m; e++) {
      J edge = e < edges.length ? edges[e] : null;
      s[e] = edge == null ? root : edge.source().index();
      // Edge e at or past edges.length is a root edge to node e - edges.length; with 5 real edges,
      // edge 7 runs from the root to node 2.
      t[e] = edge == null ? e - edges.length : edge.target().index();
      d[e] = edge == null ? 0 : minLength.ā(edge);
      w[e] = edge == null ? 0 : weight.ă(edge);
      // net[v] is outgoing minus incoming weight; summed over a subtree it gives the cut value of
      // the subtree's tree edge.
      net[s[e]] += w[e];
      net[t[e]] -= w[e];
      deg[s[e]]++;
      deg[t[e]]++;
    }
    int[][] adj = new int[nn][];
    int[] in = new int[nn], queue = new int[nn];
    for (int v = 0; v < nn; v++) {
      adj[v] = new int[deg[v]];
      deg[v] = 0;
    }
    for (int e = 0; e < m; e++) {
      adj[s[e]][deg[s[e]]++] = e;
      adj[t[e]][deg[t[e]]++] = e;
      // Root edges count here too, so a real node is queued only after the root and all its
      // predecessors; nodes on a cycle never reach 0 and are never queued.
      in[t[e]]++;
    }
    // initial ranks: longest paths by minimum length, in topological order
    queue[0] = root;
    for (int head = 0, tail = 1; head < tail; head++) {
      int v = queue[head];
      for (int e : adj[v]) {
        if (s[e] == v) {
          // Ranks start at 0 and root edges have length 0, so no rank goes negative here.
          r[t[e]] = Math.max(r[t[e]], r[v] + d[e]);
          if (--in[t[e]] == 0) {
            queue[tail++] = t[e];
          }
        }
      }
    }
    // feasible tree: grow a tree of tight edges, shifting the tree while it does not span the graph
    boolean[] tree = new boolean[m], inTree = new boolean[nn];
    inTree[root] = true;
    for (int size = 1; ; ) {
      int tail = 0;
      // The queue is rebuilt from every tree node each round, since a shift can make edges tight
      // anywhere on the tree border.
      for (int v = 0; v < nn; v++) {
        if (inTree[v]) {
          queue[tail++] = v;
        }
      }
      for (int head = 0; head < tail; head++) {
        for (int e : adj[queue[head]]) {
          int x = s[e] == queue[head] ? t[e] : s[e];
          if (!inTree[x] && r[t[e]] - r[s[e]] == d[e]) {
            inTree[x] = tree[e] = true;
            queue[tail++] = x;
            size++;
          }
        }
      }
      if (size == nn) {
        break;
      }
      int best = -1;
      for (int e = 0; e < m; e++) {
        // The edge with one end in the tree and the least slack is chosen, so the shift keeps
        // every other crossing edge feasible.
        if (inTree[s[e]] != inTree[t[e]] && (best < 0 || slack(r, s, t, d, e) < slack(r, s, t, d, best))) {
          best = e;
        }
      }
      // Moving the tree side by the slack makes the edge tight: with slack 3 and the source in the
      // tree, tree ranks rise by 3.
      int delta = inTree[s[best]] ? slack(r, s, t, d, best) : -slack(r, s, t, d, best);
      for (int v = 0; v < nn; v++) {
        r[v] += inTree[v] ? delta : 0;
      }
    }
    // pivots: a tree edge of negative cut value leaves, the tightest edge across the cut the other way enters
    int[] pe = new int[nn], low = new int[nn], lim = new int[nn], pos = new int[nn];
    double[] sub = new double[nn], cut = new double[m];
    // At most 100 * m pivots; from starts the next search after the last leaving edge.
    for (int iter = 0, from = 0; iter < 100 * m; iter++) {
      // Depth-first walk over tree edges with queue as the stack; pos[v] is the next adjacency
      // entry of v.
      Arrays.fill(pos, 0);
      Arrays.fill(sub, 0);
      pe[root] = -1;
      int sp = 0, post = 0;
      queue[sp++] = root;
      while (sp > 0) {
        int v = queue[sp - 1];
        if (pos[v] < adj[v].length) {
          int e = adj[v][pos[v]++];
          if (tree[e] && e != pe[v]) {
            int x = s[e] == v ? t[e] : s[e];
            pe[x] = e;
            // A node y lies in x's subtree exactly when low[x] <= lim[y] <= lim[x].
            low[x] = post;
            queue[sp++] = x;
          }
        } else {
          sp--;
          lim[v] = post++;
          sub[v] += net[v];
          if (pe[v] >= 0) {
            sub[s[pe[v]] == v ? t[pe[v]] : s[pe[v]]] += sub[v];
            cut[pe[v]] = s[pe[v]] == v ? sub[v] : -sub[v];
          }
        }
      }
      int f = -1;
      for (int i = 0; i < m && f < 0; i++) {
        int e = (from + i) % m;
        f = tree[e] && cut[e] < 0 ? e : -1;
      }
      if (f < 0) {
        break;
      }
      from = f + 1;
      // v is the end of f away from the root; its subtree is the part that moves.
      int v = pe[s[f]] == f ? s[f] : t[f];
      boolean tailBelow = s[f] == v;
      int enter = -1;
      for (int e = 0; e < m; e++) {
        boolean sIn = low[v] <= lim[s[e]] && lim[s[e]] <= lim[v], tIn = low[v] <= lim[t[e]] && lim[t[e]] <= lim[v];
        // The entering edge must cross the cut in the direction opposite to f.
        if (!tree[e] && (tailBelow ? tIn && !sIn : sIn && !tIn)
            && (enter < 0 || slack(r, s, t, d, e) < slack(r, s, t, d, enter))) {
          enter = e;
        }
      }
      if (enter < 0) {
        break;
      }
      // Shifting the subtree by the slack makes the entering edge tight; tree edges inside the
      // subtree keep their lengths.
      int delta = tailBelow ? -slack(r, s, t, d, enter) : slack(r, s, t, d, enter);
      for (int x = 0; x < nn; x++) {
        r[x] += low[v] <= lim[x] && lim[x] <= lim[v] ? delta : 0;
      }
      tree[f] = false;
      tree[enter] = true;
    }
    // Only real nodes count for the minimum; the root is left out.
    int min = Integer.MAX_VALUE;
    for (int v = 0; v < n; v++) {
      min = Math.min(min, r[v]);
    }
    for (int v = 0; v < n; v++) {
      rank.ā(nodes[v], r[v] - min);
    }
  }

  /** How far the edge is longer than its minimum length. */
  private static int slack(int[] r, int[] s, int[] t, int[] d, int e) {
    return r[t[e]] - r[s[e]] - d[e];
  }
}
