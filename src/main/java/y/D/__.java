package y.D;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Graph hider: hides nodes and edges by taking them out of the graph, and puts them back. A hidden
 * node takes its edges along. Edges come back only when both ends are in the graph.
 */
public class __ {
  final y.A.E g;
  /**
   * Insertion-ordered, so showing all brings items back in hiding order. Hiding an item twice
   * records it once.
   */
  private final LinkedHashSet nodes = new LinkedHashSet();
  private final LinkedHashSet edges = new LinkedHashSet();

  /** Hider for the graph. */
  public __(y.A.E g) {
    this.g = g;
  }

  /** Hides the edge. */
  public void ă(y.A.J e) {
    // Edges of another graph, or edges already hidden, are ignored.
    if (e.getGraph() == g) {
      g.Ĉ(e);
      edges.add(e);
    }
  }

  /** Hides the node and its edges. */
  public void Ă(y.A.W v) {
    if (v.getGraph() == g) {
      // Edges are gathered before any is removed, so the cursor is not walked over a changing edge
      // set.
      ArrayList l = new ArrayList();
      for (y.A.Y c = v.edges(); c.ă(); c.Ă()) {
        l.add(c.ċ());
      }
      // The edges are hidden and recorded before the node goes, so they can be shown again later.
      hide(l);
      g.ă(v);
      nodes.add(v);
    }
  }

  /** Hides the nodes of the cursor with their edges. */
  public void ā(y.A.F c) {
    for (; c.ă(); c.Ă()) {
      Ă(c.ĉ());
    }
  }

  /** Hides the edges of the cursor. */
  public void ā(y.A.Y c) {
    for (; c.ă(); c.Ă()) {
      ă(c.ċ());
    }
  }

  /** Hides the nodes (with their edges) and edges of the collection. */
  public void ā(Collection c) {
    // Works on a copy, so the given collection can change while hiding goes on.
    hide(new ArrayList(c));
  }

  private void hide(Collection c) {
    for (Iterator it = c.iterator(); it.hasNext();) {
      Object o = it.next();
      if (o instanceof y.A.W) {
        Ă((y.A.W) o);
      } else {
        ă((y.A.J) o);
      }
    }
  }

  /** Hides all edges of the graph. */
  public void Ă() {
    ā(g.ą());
  }

  /** Hides the whole graph. */
  public void Ć() {
    ArrayList l = new ArrayList();
    for (y.A.F c = g.Ď(); c.ă(); c.Ă()) {
      l.add(c.ĉ());
    }
    hide(l);
  }

  /** Hides all self-loops. */
  public void Č() {
    ArrayList l = new ArrayList();
    for (y.A.Y c = g.ą(); c.ă(); c.Ă()) {
      if (c.ċ().isSelfLoop()) {
        l.add(c.ċ());
      }
    }
    hide(l);
  }

  /** Shows the hidden nodes and edges of the collection; edges need both ends shown. */
  public void Ă(Collection c) {
    // Works on a copy, because show removes items from the hider's own sets. Ą() and Ċ() pass
    // exactly those sets.
    for (Iterator it = new ArrayList(c).iterator(); it.hasNext();) {
      Object o = it.next();
      if (o instanceof y.A.W) {
        show((y.A.W) o);
      } else {
        show((y.A.J) o);
      }
    }
  }

  /** Shows the hidden node, and if withEdges its hidden edges to shown nodes. */
  public void ā(y.A.W v, boolean withEdges) {
    ā(Collections.singleton(v), withEdges);
  }

  /** Shows the hidden nodes of the collection, and if withEdges their hidden edges to shown nodes. */
  public void ā(Collection c, boolean withEdges) {
    for (Iterator it = c.iterator(); it.hasNext();) {
      // The collection must hold nodes only; anything else fails the cast.
      show((y.A.W) it.next());
    }
    HashSet set = new HashSet(c);
    // withEdges false skips the loop. An edge whose other end is still hidden stays hidden.
    for (Iterator it = new ArrayList(edges).iterator(); withEdges && it.hasNext();) {
      y.A.J e = (y.A.J) it.next();
      if (set.contains(e.source()) || set.contains(e.target())) {
        show(e);
      }
    }
  }

  /** Shows all hidden nodes; their edges stay hidden. */
  public void Ą() {
    // Edges stay hidden here, even those between nodes that are shown again.
    Ă(nodes);
  }

  /** Shows everything hidden. */
  public void Ċ() {
    // Nodes come first, so the edges find both ends in the graph.
    Ą();
    Ă(edges);
  }

  /** Cursor over the hidden nodes. */
  public y.A.F ă() {
    return R.ă(nodes);
  }

  /** Cursor over the hidden edges. */
  public y.A.Y ĉ() {
    return R.ā(edges);
  }

  private void show(y.A.W v) {
    // Only nodes that this hider hid are put back.
    if (nodes.remove(v)) {
      g.ā(v);
    }
  }

  private void show(y.A.J e) {
    // An edge with an end still hidden stays recorded, so a later show can bring it back.
    if (edges.contains(e) && e.source().getGraph() == g && e.target().getGraph() == g) {
      edges.remove(e);
      g.Ć(e);
    }
  }
}
