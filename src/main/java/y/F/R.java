package y.F;

import y.A.A_2;
import y.A.E;
import y.A.J;
import y.A.W;
import y.A.Y;

/** Cycle search by depth-first search. */
public class R {
  /**
   * The edges of some cycle of the graph in path order, or an empty list if it has none. Directed
   * cycles follow the edge directions; undirected ones may use edges either way.
   */
  public static A_2 ā(E g, boolean directed) {
    W[] nodes = g.ğ();
    int[] state = new int[nodes.length];
    J[] parent = new J[nodes.length];
    Y[] it = new Y[nodes.length];
    java.util.ArrayDeque stack = new java.util.ArrayDeque();
    for (W s : nodes) {
      if (state[s.index()] != 0) {
        continue;
      }
      state[s.index()] = 1;
      it[s.index()] = directed ? s.outEdges() : s.edges();
      stack.push(s);
      while (!stack.isEmpty()) {
        W v = (W) stack.peek();
        Y c = it[v.index()];
        if (!c.ă()) {
          state[v.index()] = 2;
          stack.pop();
          continue;
        }
        J e = c.ċ();
        c.Ă();
        W w = e.opposite(v);
        if (e == parent[v.index()]) {
          continue;
        }
        if (state[w.index()] == 0) {
          state[w.index()] = 1;
          parent[w.index()] = e;
          it[w.index()] = directed ? w.outEdges() : w.edges();
          stack.push(w);
        } else if (state[w.index()] == 1) {
          A_2 cycle = new A_2(e);
          for (W x = v; x != w; x = parent[x.index()].opposite(x)) {
            cycle.Ē(parent[x.index()]);
          }
          return cycle;
        }
      }
    }
    return new A_2();
  }
}
