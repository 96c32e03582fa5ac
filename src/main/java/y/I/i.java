package y.I;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import y.A.J;
import y.A.W;

/** Breadth-first neighbourhood search in a grouped graph that reports what it reaches to a visitor. */
public class i {
  private i() {
  }

  /** Visitor of the nodes and edges a search reaches, each with its layer (distance to the start nodes). */
  public interface V {
    /** A node reached in the layer. */
    void node(W v, int layer);

    /** An edge between reached nodes; its layer is the larger layer of its ends. */
    void edge(J e, int layer);
  }

  /**
   * Searches from the start nodes at most depth steps along the outgoing (type bit 1) and/or
   * incoming (bit 2) edges of the hierarchy's graph. Unless selectedOnly, the content of a start
   * group or folder starts the search too.
   */
  public static void ā(y.I.A.A_2 h, Collection start, byte type, int depth, boolean selectedOnly, V visitor) {
    Map layers = new HashMap();
    List queue = new ArrayList();
    for (Object o : start) {
      queue.add(o);
      // Scans from the object just added to the end of the queue, so content found inside added
      // content is added too. With selectedOnly only the start objects go in.
      for (int k = queue.size() - 1; !selectedOnly && k < queue.size(); k++) {
        for (y.A.F c = h.ă((W) queue.get(k)); c.ă(); c.Ă()) {
          queue.add(c.ĉ());
        }
      }
    }
    for (int k = 0; k < queue.size(); k++) {
      Object o = queue.get(k);
      // A node found twice (say, a start node that also lies inside a start group) is reported
      // only once. k-- keeps the loop on the entry that moved into the freed slot.
      if (layers.put(o, 0) == null) {
        visitor.node((W) o, 0);
      } else {
        queue.remove(k--);
      }
    }
    for (int k = 0; k < queue.size(); k++) {
      W v = (W) queue.get(k);
      int layer = (Integer) layers.get(v);
      for (y.A.Y c = v.edges(); c.ă(); c.Ă()) {
        J e = c.ċ();
        W w = e.opposite(v);
        if ((type & 1) != 0 && e.source() == v || (type & 2) != 0 && e.target() == v) {
          Integer wl = (Integer) layers.get(w);
          // Nodes beyond depth are not entered, but edges to nodes already reached are still
          // reported.
          if (wl == null && layer < depth) {
            layers.put(w, wl = layer + 1);
            visitor.node(w, wl);
            queue.add(w);
          }
          // With both directions each edge is met from both ends. It is reported only from its end
          // of lower layer, or, on equal layers, from the end of smaller index.
          if (wl != null && (type != 3 || wl > layer || wl == layer && v.index() <= w.index())) {
            visitor.edge(e, Math.max(layer, wl));
          }
        }
      }
    }
  }

  /** A visitor that puts the reached nodes and edges into the collections. */
  public static V ā(Collection nodes, Collection edges) {
    return ā(nodes, edges, Integer.MAX_VALUE);
  }

  /** A visitor that puts the nodes and edges of layers below the limit into the collections. */
  public static V ā(final Collection nodes, final Collection edges, final int limit) {
    return new V() {
      public void node(W v, int layer) {
        if (layer < limit) {
          nodes.add(v);
        }
      }

      public void edge(J e, int layer) {
        if (layer < limit && edges != null) {
          edges.add(e);
        }
      }
    };
  }

  /** A visitor that puts the reached nodes into the collection. */
  public static V ā(Collection nodes) {
    return ā(nodes, null, Integer.MAX_VALUE);
  }
}
