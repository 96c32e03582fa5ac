package y.H.B.D;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/** The ports of display graphs: the ports of a node's realizer and the ports edges are bound to. */
public class G implements y.H.B.A.M {
  /** The port the edge is bound to at its source, or null. */
  public y.H.B.I Ă(y.A.J edge, y.H.B.A.D_2 context) {
    // Edges of graphs that are not y.I.fA have no bound port, so null is returned instead of a
    // lookup.
    return edge.getGraph() instanceof y.I.fA ? y.I.eA.getSourcePort(edge) : null;
  }

  /** The port the edge is bound to at its target, or null. */
  public y.H.B.I ā(y.A.J edge, y.H.B.A.D_2 context) {
    return edge.getGraph() instanceof y.I.fA ? y.I.eA.getTargetPort(edge) : null;
  }

  /** The ports of the node's realizer. */
  public Collection ā(y.A.W node, y.H.B.A.D_2 context) {
    // For nodes of other graphs this returns an empty, modifiable list, never null.
    Collection c = new ArrayList();
    if (node.getGraph() instanceof y.I.fA) {
      for (Iterator it = ((y.I.fA) node.getGraph()).ğ(node).ports(); it.hasNext();) {
        c.add(it.next());
      }
    }
    return c;
  }
}
