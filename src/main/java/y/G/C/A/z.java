package y.G.C.A;

import java.util.List;

/**
 * Edge labeling after routing: each label of a routed edge takes the candidate position of its
 * model that crosses the fewest edge paths and nodes.
 */
class z {
  private double bendCost = 30;
  private double crossingFactor = 0.3;

  /** Sets the cost of a bend, the unit of the label costs. */
  void Ă(double bendCost) {
    this.bendCost = bendCost;
  }

  /** Sets the factor of a crossing between a label and an edge. */
  void ā(double factor) {
    crossingFactor = factor;
  }

  /** Places the labels of the routed edges. */
  void ā(y.A.A_2 edges, EA paths, C_2 context) {
    for (y.A.Y it = edges.Ƈ(); it.ă(); it.Ă()) {
      // Edges without a path keep their labels unchanged.
      if (paths.ā(it.ċ()) != null) {
        place(context.ā(), it.ċ(), context.Ă().Ж(), bendCost, crossingFactor, context.router.getLabelCostCalculator());
      }
    }
  }

  /** Places the labels of the edge at their cheapest candidates. */
  static void place(y.G.RA graph, y.A.J edge, List cells, double bendCost, double factor, u calculator) {
    y.G.I_2[] labels = graph.Č(edge);
    y.G.Q_2 el = graph.Đ(edge);
    y.G.r s = graph.ć((Object) edge.source()), t = graph.ć((Object) edge.target());
    // A null label array leaves the edge untouched.
    for (int i = 0; labels != null && i < labels.length; i++) {
      y.G.Y model = labels[i].getLabelModel();
      y.A.a candidates = model.ā(labels[i], el, s, t);
      y.J.M best = null;
      // With no candidates, best stays null and the label keeps its current parameter.
      double bestCost = Double.MAX_VALUE;
      for (java.util.Iterator c = candidates.iterator(); c.hasNext(); ) {
        y.J.M box = ((y.G.u) c.next()).ŋ();
        // Overlaps are scaled into bend units: 2 overlaps at the defaults give 2 * 30 * 0.3 = 18.
        double cost = cost(graph, edge, box.ā(), cells) * bendCost * factor;
        if (calculator != null) {
          // The calculator's cost is added unscaled.
          cost += calculator.ā(graph, labels[i], box);
        }
        // Strict comparison keeps the first candidate among equal costs.
        if (cost < bestCost) {
          bestCost = cost;
          best = box;
        }
      }
      if (best != null) {
        labels[i].setModelParameter(model.ā(best, el, s, t));
      }
    }
  }

  /** Number of other edge segments and node cells the box overlaps. */
  private static int cost(y.G.RA graph, y.A.J edge, y.J.L box, List cells) {
    int n = 0;
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      // Segments of the labelled edge itself are not counted.
      if (it.ċ() != edge) {
        for (y.J.G s = graph.ē(it.ċ()).Ą(); s.ă(); s.Ă()) {
          if (s.Ē().ą(box)) {
            n++;
          }
        }
      }
    }
    for (int i = 0; cells != null && i < cells.size(); i++) {
      P c = (P) cells.get(i);
      // Only cells holding nodes count, at most once per cell.
      if (!c.nodes.isEmpty() && y.J.L.ā(box, new y.J.L(c.Ą(), c.Ć(), c.ć() - c.Ą(), c.Ĉ() - c.Ć()))) {
        n++;
      }
    }
    return n;
  }
}
