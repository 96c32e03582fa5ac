package y.I;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects the items of a display graph that a hit test may find, front to back. The kinds are bits:
 * 1 nodes, 2 edges, 4 edge end handles, 8 bends, 0x10 node labels, 0x20 edge labels, 0x40 node ports.
 * Bends and edge end handles are offered only for selected edges, where they are painted.
 */
public class UA {
  /** The items of the kinds in the mask, in hit order: ports, edge ends, edge labels, bends, edges, nodes (reverse paint order), node labels. */
  public Iterator ā(fA g, int kinds) {
    List items = new ArrayList();
    List nodes = new ArrayList();
    // Inserting at index 0 reverses the paint order, so the node painted last (on top) is hit
    // first.
    for (Object r : g.paintOrder()) {
      nodes.add(0, ((MA) r).getNode());
    }
    List edges = new ArrayList();
    // Edges are reversed the same way, so the topmost edge comes first.
    for (y.A.Y c = g.ą(); c.ă(); c.Ă()) {
      edges.add(0, c.ċ());
    }
    for (Object n : nodes) {
      MA r = g.ğ((y.A.W) n);
      // The mask is tested in the loop condition, so with bit 0x40 clear no port is added.
      for (int i = 0; (kinds & 0x40) != 0 && i < r.portCount(); i++) {
        items.add(r.getPort(i));
      }
    }
    for (Object e : edges) {
      y_2 r = g.ė((y.A.J) e);
      // End handles exist only on selected edges. The target end goes in before the source end, so
      // where both overlap the target is found first.
      if ((kinds & 4) != 0 && r.isSelected()) {
        items.add(r.getTargetPort());
        items.add(r.getSourcePort());
      }
    }
    for (Object e : edges) {
      y_2 r = g.ė((y.A.J) e);
      for (int i = 0; (kinds & 0x20) != 0 && i < r.labelCount(); i++) {
        items.add(r.getLabel(i));
      }
      // Bends count only for selected edges, matching the handles that are painted.
      for (int i = 0; (kinds & 8) != 0 && r.isSelected() && i < r.bendCount(); i++) {
        items.add(r.getBend(i));
      }
    }
    // Whole edges and nodes come after their handles and labels, so a press on a handle finds the
    // handle, not the item under it.
    if ((kinds & 2) != 0) {
      items.addAll(edges);
    }
    if ((kinds & 1) != 0) {
      items.addAll(nodes);
    }
    // A node label inside its node leaves the node hit first, so a press on it drags the node.
    for (Object n : nodes) {
      MA r = g.ğ((y.A.W) n);
      for (int i = 0; (kinds & 0x10) != 0 && i < r.labelCount(); i++) {
        items.add(r.getLabel(i));
      }
    }
    return items.iterator();
  }
}
