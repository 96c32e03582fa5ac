package B.A.B.A.C;

import y.G.RA;
import y.J.N;

/** Last step of the BPMN layout: drops duplicate and collinear bends of every edge. */
class B_2 {
  /** Cleans the bends of all edges of the graph. */
  void Ă(RA graph) {
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      final y.A.a path = graph.ċ(it.ċ());
      final java.util.List clean = new java.util.ArrayList();
      for (Object o : path) {
        final N p = (N) o;
        final int n = clean.size();
        // A point within 1e-6 of the kept previous one is dropped.
        if (n > 0 && same((N) clean.get(n - 1), p)) {
          continue;
        }
        // If the last kept point lies on the line through the one before it and p, it is removed.
        // This also drops points where the path doubles back: (0,0), (10,0), (5,0) keeps only the
        // ends.
        if (n > 1 && collinear((N) clean.get(n - 2), (N) clean.get(n - 1), p)) {
          clean.remove(n - 1);
        }
        clean.add(p);
      }
      // The path is written only when something was removed and at least two points remain.
      if (clean.size() < path.size() && clean.size() >= 2) {
        graph.ā(it.ċ(), new y.J.Q(clean));
      }
    }
  }

  private static boolean same(N a, N b) {
    return Math.abs(a.ā - b.ā) < 1e-6 && Math.abs(a.Ą - b.Ą) < 1e-6;
  }

  private static boolean collinear(N a, N b, N c) {
    return Math.abs((b.ā - a.ā) * (c.Ą - a.Ą) - (b.Ą - a.Ą) * (c.ā - a.ā)) < 1e-6;
  }
}
