package y.G.C.A;

/** Preprocessor: node margins (y.G.SA) enlarge the obstacles. */
public class SA extends A_2 {
  /** Distance paths should keep to nodes; narrower passages cost. */
  static final double HALO = 10;

  void run(y.G.RA graph, JA context) {
    // Without node margins the obstacles keep their plain boxes.
    if (!y.G.SA.ā(graph)) {
      return;
    }
    // This loops over a copy of the keys, because the loop writes into the same obstacle map.
    for (java.util.Iterator it = new java.util.ArrayList(context.obstacles.keySet()).iterator(); it.hasNext(); ) {
      y.A.W node = (y.A.W) it.next();
      y.J.L box = y.G.SA.ā(graph, node);
      context.obstacles.put(node, box);
      context.addLines(box);
    }
  }
}
