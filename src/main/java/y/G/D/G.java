package y.G.D;

/**
 * Spacing calculator of a directed partial layout: the layer of each node (longest path from the
 * sources, edges closing cycles ignored) and the band of heights in which a node lies below its
 * placed predecessors and above its placed successors.
 */
class G {
  private final int spacing;
  private final java.util.HashMap layers = new java.util.HashMap();

  G(int spacing) {
    this.spacing = spacing;
  }

  /** Computes the layers of the nodes (group nodes are left out). */
  void ā(y.G.RA graph, y.G.Q.K groups) {
    layers.clear();
    // Counts start at the full in-degree and drop only when a layered node's out-edge reaches the
    // target.
    java.util.HashMap indegree = new java.util.HashMap();
    y.A.V queue = new y.A.V();
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      y.A.W v = it.ĉ();
      if (groups != null && groups.Ă(v)) {
        continue;
      }
      indegree.put(v, new Integer(v.inDegree()));
      if (v.inDegree() == 0) {
        queue.add(v);
      }
    }
    // Runs until every node that is not a group node has a layer.
    while (layers.size() < indegree.size()) {
      if (queue.isEmpty()) {
        // a cycle: continue at the unlayered node with the fewest open in-edges
        y.A.W best = null;
        for (java.util.Iterator it = indegree.keySet().iterator(); it.hasNext(); ) {
          y.A.W v = (y.A.W) it.next();
          // Among equal counts the first node met in the map's iteration order wins.
          if (!layers.containsKey(v) && !queue.contains(v) && (best == null
              || ((Integer) indegree.get(v)).intValue() < ((Integer) indegree.get(best)).intValue())) {
            best = v;
          }
        }
        queue.add(best);
      }
      y.A.W v = queue.Ƌ();
      // A node picked by the cycle branch can be queued again when its count reaches zero, so it
      // is skipped here.
      if (layers.containsKey(v)) {
        continue;
      }
      int layer = 0;
      for (y.A.Y e = v.inEdges(); e.ă(); e.Ă()) {
        Integer l = (Integer) layers.get(e.ċ().source());
        // Predecessors without a layer yet, such as edges closing cycles, are ignored, so a node
        // with none gets layer 0.
        layer = l != null ? Math.max(layer, l.intValue() + 1) : layer;
      }
      layers.put(v, new Integer(layer));
      for (y.A.Y e = v.outEdges(); e.ă(); e.Ă()) {
        Integer d = (Integer) indegree.get(e.ċ().target());
        if (d != null) {
          indegree.put(e.ċ().target(), new Integer(d.intValue() - 1));
          // The old count 1 means this was the last open in-edge.
          if (d.intValue() == 1) {
            queue.add(e.ċ().target());
          }
        }
      }
    }
  }

  /** Layer of the node (0 for nodes without layer). */
  int ā(y.A.W node) {
    Integer l = (Integer) layers.get(node);
    return l == null ? 0 : l.intValue();
  }

  /** Band in which the node lies between its placed neighbours, or null if none constrains it. */
  y.J.L ā(y.A.W node, y.G.RA graph, y.A.K processed) {
    // The ±1e7 sentinels stand for an unbounded side.
    double top = -1e7, bottom = 1e7;
    for (y.A.Y e = node.inEdges(); e.ă(); e.Ă()) {
      y.A.W p = e.ċ().source();
      // Self-loops are skipped, and only placed nodes count.
      if (p != node && processed.Ă(p)) {
        top = Math.max(top, graph.Č(p).ŝ() + graph.Č(p).Ś() + spacing);
      }
    }
    for (y.A.Y e = node.outEdges(); e.ă(); e.Ă()) {
      y.A.W s = e.ċ().target();
      if (s != node && processed.Ă(s)) {
        bottom = Math.min(bottom, graph.Č(s).ŝ() - spacing);
      }
    }
    // Null both when nothing bounds the node and when predecessors and successors leave no room.
    if (top == -1e7 && bottom == 1e7 || bottom <= top) {
      return null;
    }
    // The band is 2e7 wide, so only its vertical extent limits; for example, top 150 and bottom
    // 300 give height 150.
    return new y.J.L(-1e7, top, 2e7, bottom - top);
  }
}
