package y.G.C.A;

import java.util.Comparator;

/** Default edge order: edges between close nodes first (they have the fewest choices), then by index. */
public class s implements Comparator {
  private final y.G.RA graph;

  s(y.G.RA graph, C_2 context) {
    this.graph = graph;
  }

  private double length(y.A.J e) {
    // Sum of the coordinate differences: nodes at (0,0) and (30,40) give 70.
    return Math.abs(graph.Ē(e.source()) - graph.Ē(e.target())) + Math.abs(graph.Ď(e.source()) - graph.Ď(e.target()));
  }

  public int compare(Object o1, Object o2) {
    int c = Double.compare(length((y.A.J) o1), length((y.A.J) o2));
    // Equal lengths fall back to edge index so the order is deterministic.
    return c != 0 ? c : ((y.A.J) o1).index() - ((y.A.J) o2).index();
  }
}
