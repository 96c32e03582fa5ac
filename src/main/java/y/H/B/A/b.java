package y.H.B.A;

import java.util.Collection;
import java.util.Iterator;

/**
 * Default ids: "n" + index for nodes, "e" + index for edges, "G" for the top graph, the group node's id + ":" for
 * its nested graph, and "p" + position among the node's ports for ports.
 */
public class b implements N {
  /** The id of a graph, node or edge. */
  public String ā(Object item, D_2 context) {
    if (item instanceof y.A.W) {
      return "n" + ((y.A.W) item).index();
    } else if (item instanceof y.A.J) {
      return "e" + ((y.A.J) item).index();
    }
    // The id comes from the context path, not from item. The path is innermost first, and the
    // graph itself is skipped.
    Iterator path = context.Ċ().iterator();
    path.next();
    // The top graph's path [g] gives "G". A nested graph [g2, group node 3, g] gives "n3:".
    return path.hasNext() && context.Ċ().size() > 2 ? ā(path.next(), context) + ":" : "G";
  }

  /** "p" + the position of the port among the ports of its node. */
  public String ā(y.H.B.I port, y.A.W node, D_2 context) {
    M ports = (M) context.ā(M.class);
    Collection all = ports == null ? null : ports.ā(node, context);
    int i = 0;
    if (all != null) {
      // The loop counts the ports before the given one. A port not in the collection gets "p" plus
      // the port count, and with no M or no ports every port is "p0".
      for (Iterator it = all.iterator(); it.hasNext() && it.next() != port; i++) {
      }
    }
    return "p" + i;
  }
}
