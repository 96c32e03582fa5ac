package y.G.D;

import java.util.Map;
import java.util.SortedSet;

/**
 * Estimator of the position of a component in a directed (top to bottom) drawing: candidate
 * lines at the heights where the component lies below its placed predecessors and above its
 * placed successors, nearest to the target first.
 */
class E {
  private double spacing = 10;

  /** Sets the spacing between the component and its neighbours. */
  void ā(double spacing) {
    this.spacing = spacing;
  }

  /**
   * Horizontal candidate lines (and with corners, vertical lines through the neighbours) for the
   * component; sizes hold the sizes of partial group nodes.
   */
  SortedSet ā(y.G.RA graph, y.A.V component, y.A.V allNodes, y.A.K processed, Map externalEdges,
      y.J.N target, boolean corners, y.A.K fixedNodes, y.A.K sizes) {
    java.util.HashSet own = new java.util.HashSet(component);
    double top = Double.MAX_VALUE, bottom = -Double.MAX_VALUE;
    for (y.A.F it = component.Ɗ(); it.ă(); it.Ă()) {
      y.J.L box = graph.Č(it.ĉ());
      // sizes may be null; a recorded size can only raise the height, never lower it.
      y.J.J size = sizes == null ? null : (y.J.J) sizes.Ą(it.ĉ());
      top = Math.min(top, box.ŝ());
      bottom = Math.max(bottom, box.ŝ() + (size != null ? Math.max(size.Ś(), box.Ś()) : box.Ś()));
    }
    double height = bottom - top;
    // Sentinels mean no placed predecessor or successor yet.
    double below = -Double.MAX_VALUE, above = Double.MAX_VALUE;
    java.util.ArrayList xs = new java.util.ArrayList();
    for (y.A.F it = component.Ɗ(); it.ă(); it.Ă()) {
      for (y.A.Y e = it.ĉ().edges(); e.ă(); e.Ă()) {
        y.A.W other = e.ċ().opposite(it.ĉ());
        // Only edges to placed nodes outside the component constrain the position.
        if (own.contains(other) || !processed.Ă(other)) {
          continue;
        }
        y.J.L box = graph.Č(other);
        if (e.ċ().target() == it.ĉ()) {
          // Incoming edge: the component's top must sit at least spacing below the predecessor's
          // bottom; the lowest predecessor wins.
          below = Math.max(below, box.ŝ() + box.Ś() + spacing);
        } else {
          // Outgoing edge: the bottom must stay spacing above the highest successor.
          above = Math.min(above, box.ŝ() - spacing);
        }
        // x of every placed neighbour, repeated once per edge.
        xs.add(new Double(graph.Ē(other)));
      }
    }
    SortedSet lines = F.lines(target);
    // Half-length of each candidate line around the target.
    double reach = 10000;
    if (below > -Double.MAX_VALUE) {
      // The line is the component's centre: predecessor bottom 100, spacing 10, height 40 gives
      // 100 + 10 + 20 = 130.
      F.add(lines, target.ā - reach, below + height / 2, target.ā + reach, below + height / 2);
    }
    if (above < Double.MAX_VALUE) {
      // Successor top 300 gives 290 - 20 = 270.
      F.add(lines, target.ā - reach, above - height / 2, target.ā + reach, above - height / 2);
    }
    if (lines.isEmpty()) {
      // Without placed neighbours, the single candidate runs through the target.
      F.add(lines, target.ā - reach, target.Ą, target.ā + reach, target.Ą);
    }
    // Vertical lines are added only with corners, one per neighbour x.
    for (int i = 0; corners && i < xs.size(); i++) {
      double x = ((Double) xs.get(i)).doubleValue();
      F.add(lines, x, target.Ą - reach, x, target.Ą + reach);
    }
    return lines;
  }

  /** Area in which candidates are searched, with the point they are measured from. */
  static class A_2 {
    final double x, y, width, height;
    final y.J.N point;

    A_2(double x, double y, double width, double height, y.J.N point) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.point = point;
    }
  }
}
