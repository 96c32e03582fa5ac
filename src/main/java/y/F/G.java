package y.F;

import y.A.E;
import y.A.K;
import y.A.V;
import y.A.W;

/** Connected components of a graph, edge directions ignored. */
public class G {
  /** The connected components, each as a list of its nodes. */
  public static V[] Ă(E g) {
    int[] comp = new int[g.Ĝ()];
    // label fills comp and returns the count that group sizes its lists by.
    return group(g.ğ(), comp, label(g, comp));
  }

  /** Writes to each node the number (0, 1, ...) of its connected component; returns their count. */
  public static int ă(E g, K comp) {
    int[] c = new int[g.Ĝ()];
    int n = label(g, c);
    for (W v : g.ğ()) {
      comp.ā(v, c[v.index()]);
    }
    return n;
  }

  /** The nodes grouped by the component numbers (0 .. count - 1) of the map; other numbers are left out. */
  public static V[] ā(E g, K comp, int count) {
    W[] nodes = g.ğ();
    int[] c = new int[nodes.length];
    for (int i = 0; i < c.length; i++) {
      c[i] = comp.ā(nodes[i]);
    }
    return group(nodes, c, count);
  }

  /** The nodes grouped by the numbers c (indexed like nodes) from 0 to count - 1. */
  static V[] group(W[] nodes, int[] c, int count) {
    V[] r = new V[count];
    for (int i = 0; i < count; i++) {
      r[i] = new V();
    }
    for (int i = 0; i < nodes.length; i++) {
      // Numbers outside 0..count-1, such as -1, are skipped rather than thrown on.
      if (c[i] >= 0 && c[i] < count) {
        r[c[i]].add(nodes[i]);
      }
    }
    return r;
  }

  /** Numbers the components (indexed by node index) by breadth-first search in node order; returns their count. */
  static int label(E g, int[] c) {
    // -1 marks a node not reached yet; component numbers start at 0.
    java.util.Arrays.fill(c, -1);
    W[] nodes = g.ğ();
    int[] queue = new int[nodes.length];
    int n = 0;
    for (int s = 0; s < nodes.length; s++) {
      if (c[s] < 0) {
        int head = 0, tail = 0;
        c[s] = n;
        queue[tail++] = s;
        while (head < tail) {
          W v = nodes[queue[head++]];
          for (y.A.Y ec = v.edges(); ec.ă(); ec.Ă()) {
            // opposite ignores direction, so components follow edges both ways.
            int w = ec.ċ().opposite(v).index();
            if (c[w] < 0) {
              c[w] = n;
              queue[tail++] = w;
            }
          }
        }
        // Each node still unreached when the scan meets it opens one new component.
        n++;
      }
    }
    return n;
  }
}
