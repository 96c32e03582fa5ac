package y.F;

import java.util.ArrayList;
import y.A.E;
import y.A.J;
import y.A.K;
import y.A.V;
import y.A.W;

/** Breadth-first search in layers. */
public class k {
  /** The layers of a breadth-first search from the start nodes, edges followed both ways: layer 0 holds the start nodes. */
  public static V[] ā(E g, V start) {
    // Direction 3 follows edges both ways.
    return ā(g, start, (byte) 3, null, Integer.MAX_VALUE);
  }

  /** Like {@link #ā(E, V)}; also writes to each reached node its layer number (its distance to the start nodes). */
  public static V[] ā(E g, V start, K layer) {
    return ā(g, start, (byte) 3, layer, Integer.MAX_VALUE);
  }

  /** Like {@link #ā(E, V, boolean, K, int)} without a limit on the number of layers. */
  public static V[] ā(E g, V start, boolean inOnly, K layer) {
    return ā(g, start, inOnly, layer, Integer.MAX_VALUE);
  }

  /**
   * At most max layers of a breadth-first search from the start nodes that follows only incoming
   * edges (towards predecessors) if inOnly, else edges both ways; writes the layer numbers of the
   * reached nodes to layer.
   */
  public static V[] ā(E g, V start, boolean inOnly, K layer, int max) {
    return ā(g, start, (byte) (inOnly ? 2 : 3), layer, max);
  }

  /**
   * At most max layers of a breadth-first search from the start nodes; direction 1 follows the
   * outgoing edges (to successors), 2 the incoming ones (to predecessors), 3 both. Writes the layer
   * number of each reached node to layer unless it is null.
   */
  public static V[] ā(E g, V start, byte direction, K layer, int max) {
    boolean[] seen = new boolean[g.Ĝ()];
    ArrayList layers = new ArrayList();
    V next = new V();
    for (Object o : start) {
      W v = (W) o;
      // A node listed twice in start appears once in layer 0.
      if (!seen[v.index()]) {
        seen[v.index()] = true;
        next.add(v);
      }
    }
    // max caps the layers; nodes beyond the last layer get no number.
    while (!next.isEmpty() && layers.size() < max) {
      V cur = next;
      next = new V();
      for (Object o : cur) {
        W v = (W) o;
        if (layer != null) {
          // The layer count before cur is added is cur's own index.
          layer.ā(v, layers.size());
        }
        for (y.A.Y ec = v.edges(); ec.ă(); ec.Ă()) {
          J e = ec.ċ();
          W w = e.opposite(v);
          // Marking a node when it is queued keeps it in only the first layer that reaches it. Bit
          // 1 allows out-edges and bit 2 in-edges; a self-loop leads back to v, which is already
          // seen.
          if (!seen[w.index()] && ((direction & 1) != 0 && e.source() == v || (direction & 2) != 0 && e.target() == v)) {
            seen[w.index()] = true;
            next.add(w);
          }
        }
      }
      layers.add(cur);
    }
    return (V[]) layers.toArray(new V[layers.size()]);
  }
}
