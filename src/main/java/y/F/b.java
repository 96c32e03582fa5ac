package y.F;

import y.A.E;
import y.A.W;
import y.A.Y;

/** Depth-first walk over a graph; subclasses act on each node when the walk has finished it. */
public abstract class b {
  private boolean directed;

  /** Sets whether the walk follows only outgoing edges (true) or edges both ways (false, the default). */
  public void Ă(boolean directed) {
    this.directed = directed;
  }

  /** Walks depth first from the start node, then from each node not reached yet, in node order. */
  public void ā(E g, W start) {
    W[] nodes = g.ğ();
    int[] num = new int[nodes.length];
    Y[] it = new Y[nodes.length];
    java.util.ArrayDeque stack = new java.util.ArrayDeque();
    int dfs = 0, fin = 0;
    // i = -1 takes the start node first; a null start leaves only the walk in node order.
    for (int i = -1; i < nodes.length; i++) {
      W s = i < 0 ? start : nodes[i];
      if (s == null || num[s.index()] != 0) {
        continue;
      }
      num[s.index()] = ++dfs;
      // Each node keeps its own edge cursor, so the walk resumes after a child without recursion,
      // and deep graphs cannot overflow the stack.
      it[s.index()] = directed ? s.outEdges() : s.edges();
      stack.push(s);
      while (!stack.isEmpty()) {
        W v = (W) stack.peek();
        Y c = it[v.index()];
        if (c.ă()) {
          W w = c.ċ().opposite(v);
          c.Ă();
          if (num[w.index()] == 0) {
            num[w.index()] = ++dfs;
            it[w.index()] = directed ? w.outEdges() : w.edges();
            stack.push(w);
          }
        } else {
          stack.pop();
          // Discovery numbers are stored from 1 so that 0 means unseen, hence the -1; finishing
          // numbers count from 0 in pop order.
          ā(v, num[v.index()] - 1, fin++);
        }
      }
    }
  }

  /** Called when the walk has finished the node (all its reachable nodes are done), with its discovery and finishing numbers (from 0). */
  protected abstract void ā(W v, int dfsNumber, int finishNumber);
}
