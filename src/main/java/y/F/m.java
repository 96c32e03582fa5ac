package y.F;

import java.util.LinkedHashMap;
import y.A.A_2;
import y.A.E;
import y.A.J;
import y.A.K;
import y.A.V;
import y.A.W;
import y.A.Y;

/** Tree algorithms: roots, centres, heights, orientation, leaves and the trees hanging in a graph. */
public class m {
  /** Root of a directed tree: the first node without incoming edges, else the first node; null if the graph is empty. */
  public static W Ă(E g) {
    for (W v : g.ğ()) {
      if (v.inDegree() == 0) {
        return v;
      }
    }
    return g.ĕ();
  }

  /** A centre of the tree (edge directions ignored): a node of least eccentricity, the last one left when leaves are peeled off round by round. */
  public static W ă(E g) {
    return peel(g, false);
  }

  /** The centroid of the tree (edge directions ignored): a node whose removal leaves the smallest largest subtree. */
  public static W Ĉ(E g) {
    return peel(g, true);
  }

  private static W peel(E g, boolean centroid) {
    W[] nodes = g.ğ();
    int n = nodes.length;
    int[] deg = new int[n], size = new int[n], big = new int[n], queue = new int[n];
    boolean[] gone = new boolean[n];
    int tail = 0;
    for (W v : nodes) {
      for (Y c = v.edges(); c.ă(); c.Ă()) {
        // Self-loops are not counted, so a node whose only edge is a loop peels like a leaf.
        deg[v.index()] += c.ċ().isSelfLoop() ? 0 : 1;
      }
      size[v.index()] = 1;
      // Isolated nodes (degree 0) start in the queue too.
      if (deg[v.index()] <= 1) {
        queue[tail++] = v.index();
      }
    }
    W best = g.ĕ();
    int bestValue = Integer.MAX_VALUE;
    for (int head = 0; head < tail; head++) {
      int v = queue[head];
      gone[v] = true;
      // size[v] is the part peeled into v and n - size[v] the rest; on the path a-b-c the ends
      // score 2 and b scores max(1, 0) = 1.
      int value = Math.max(big[v], n - size[v]);
      // Centre mode keeps the last node peeled; centroid mode keeps the first of least value.
      if (!centroid || value < bestValue) {
        best = nodes[v];
        bestValue = value;
      }
      for (Y c = nodes[v].edges(); c.ă(); c.Ă()) {
        int w = c.ċ().opposite(nodes[v]).index();
        if (!gone[w]) {
          size[w] += size[v];
          big[w] = Math.max(big[w], size[v]);
          // A node is queued only when its degree drops to exactly 1, so never twice; a neighbour
          // whose degree drops to 0 is already queued.
          if (--deg[w] == 1) {
            queue[tail++] = w;
          }
        }
      }
    }
    return best;
  }

  /**
   * Writes to each node the number of nodes on the longest directed path from it to a node
   * without outgoing edges (1 for such a node); the graph must be acyclic.
   */
  public static void ă(E g, K height) {
    W[] nodes = g.ğ();
    int[] out = new int[nodes.length], h = new int[nodes.length], queue = new int[nodes.length];
    int tail = 0;
    for (W v : nodes) {
      // out counts the successors not yet done; nodes on a cycle never reach 0 and get no height.
      if ((out[v.index()] = v.outDegree()) == 0) {
        queue[tail++] = v.index();
      }
    }
    for (int head = 0; head < tail; head++) {
      int v = queue[head];
      // A sink gets 1; any other node gets 1 plus the greatest height among its successors, all of
      // which are done.
      height.ā(nodes[v], ++h[v]);
      for (J e = nodes[v].firstInEdge(); e != null; e = e.nextInEdge()) {
        int s = e.source().index();
        h[s] = Math.max(h[s], h[v]);
        if (--out[s] == 0) {
          queue[tail++] = s;
        }
      }
    }
  }

  /**
   * Directs the tree away from its root: reverses the edges that point towards the root and
   * returns them. Each tree of a forest is rooted at its first node without incoming edges, else at
   * its first node.
   */
  public static A_2 ā(E g) {
    W[] nodes = g.ğ();
    boolean[] seen = new boolean[nodes.length];
    int[] queue = new int[nodes.length];
    A_2 reversed = new A_2();
    // Pass 0 roots trees at nodes without incoming edges; pass 1 takes the first remaining node of
    // trees in which every node has one.
    for (int pass = 0; pass < 2; pass++) {
      for (W s : nodes) {
        if (seen[s.index()] || pass == 0 && s.inDegree() > 0) {
          continue;
        }
        int tail = 0;
        seen[s.index()] = true;
        queue[tail++] = s.index();
        for (int head = 0; head < tail; head++) {
          W v = nodes[queue[head]];
          for (Y c = v.edges(); c.ă(); c.Ă()) {
            W w = c.ċ().opposite(v);
            if (!seen[w.index()]) {
              seen[w.index()] = true;
              queue[tail++] = w.index();
              // An edge entering v from a newly found w points towards the root.
              if (c.ċ().target() == v) {
                reversed.add(c.ċ());
              }
            }
          }
        }
      }
    }
    for (Object e : reversed) {
      // The edges change only after the whole search, never while its cursors are open.
      g.Ą((J) e);
    }
    return reversed;
  }

  /** The leaves of the tree: the nodes without outgoing edges if directed, else the nodes with exactly one edge. */
  public static V ā(E g, boolean directed) {
    V r = new V();
    for (W v : g.ğ()) {
      if (directed ? v.outDegree() == 0 : v.degree() == 1) {
        r.add(v);
      }
    }
    return r;
  }

  /**
   * The directed trees hanging in the graph: each list holds a root and the nodes of the out-trees
   * below it, which reach the rest of the graph only through it.
   */
  public static V[] Ą(E g) {
    return subtrees(g, true);
  }

  /**
   * The undirected trees hanging in the graph: each list holds a root and the nodes of the trees
   * attached to the rest of the graph only through it; a component that is a tree is one list.
   */
  public static V[] Ċ(E g) {
    return subtrees(g, false);
  }

  /** Peels off leaves until none is left; each peeled node hangs below the neighbour it was attached to. */
  private static V[] subtrees(E g, boolean directed) {
    W[] nodes = g.ğ();
    int n = nodes.length;
    int[] deg = new int[n], parent = new int[n], queue = new int[n];
    boolean[] gone = new boolean[n];
    int tail = 0;
    for (W v : nodes) {
      int i = v.index();
      parent[i] = -1;
      for (Y c = directed ? v.outEdges() : v.edges(); c.ă(); c.Ă()) {
        // Directed mode counts outgoing edges, loops included; undirected mode leaves loops out.
        deg[i] += directed || !c.ċ().isSelfLoop() ? 1 : 0;
      }
      // A directed leaf has no outgoing edges and exactly one incoming one, so it hangs under a
      // single parent.
      if (directed ? deg[i] == 0 && v.inDegree() == 1 : deg[i] == 1) {
        queue[tail++] = i;
      }
    }
    for (int head = 0; head < tail; head++) {
      int v = queue[head];
      gone[v] = true;
      for (Y c = directed ? nodes[v].inEdges() : nodes[v].edges(); c.ă(); c.Ă()) {
        int p = c.ċ().opposite(nodes[v]).index();
        if (!gone[p]) {
          parent[v] = p;
          // The parent becomes a leaf once its last child is peeled off, which in directed mode
          // also needs exactly one incoming edge.
          if (--deg[p] == (directed ? 0 : 1) && (!directed || nodes[p].inDegree() == 1)) {
            queue[tail++] = p;
          }
        }
      }
    }
    // Insertion order puts each tree where its first peeled node stands; each list starts with its
    // root.
    LinkedHashMap trees = new LinkedHashMap();
    for (int i = 0; i < n; i++) {
      // Nodes never peeled, and the last node of a tree component, keep parent -1 and serve as
      // roots.
      if (parent[i] >= 0) {
        int r = i;
        while (parent[r] >= 0) {
          r = parent[r];
        }
        // Pointing every node on the way straight at the root keeps later walks short.
        for (int x = i; x != r; ) {
          int up = parent[x];
          parent[x] = r;
          x = up;
        }
        V t = (V) trees.get(r);
        if (t == null) {
          trees.put(r, t = new V(nodes[r]));
        }
        t.add(nodes[i]);
      }
    }
    return (V[]) trees.values().toArray(new V[trees.size()]);
  }
}
