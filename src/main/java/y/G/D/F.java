package y.G.D;

import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Candidate lines for placing a component: the horizontal and vertical lines through the centres
 * of its placed neighbours, and beside them at the spacing, clipped to the area and ordered by
 * their distance to a point.
 */
class F {
  /** Candidate lines of the component; with horizontalOnly no vertical lines. */
  static SortedSet ā(y.G.RA graph, y.A.V allNodes, y.A.V component, E.A_2 area, y.J.N point,
      boolean horizontalOnly, double spacing) {
    // Sets give constant-time membership checks for both ends of every edge scanned below.
    java.util.HashSet own = new java.util.HashSet(component);
    java.util.HashSet all = new java.util.HashSet(allNodes);
    // The largest width and height in the component keep every offset line clear of its biggest
    // node.
    double w = 0, h = 0;
    for (y.A.F it = component.Ɗ(); it.ă(); it.Ă()) {
      w = Math.max(w, graph.Đ(it.ĉ()));
      h = Math.max(h, graph.ė(it.ĉ()));
    }
    SortedSet lines = lines(point);
    double x0 = area.x, y0 = area.y, x1 = area.x + area.width, y1 = area.y + area.height;
    for (y.A.F it = component.Ɗ(); it.ă(); it.Ă()) {
      for (y.A.Y e = it.ĉ().edges(); e.ă(); e.Ă()) {
        y.A.W other = e.ċ().opposite(it.ĉ());
        // Only neighbours in allNodes but outside the component give lines.
        if (own.contains(other) || !all.contains(other)) {
          continue;
        }
        double cx = graph.Ē(other), cy = graph.Ď(other);
        // Centre-to-centre offset that leaves exactly spacing between the boxes; for example,
        // neighbour width 40, spacing 10 and component width 20 give dx = 20 + 10 + 10 = 40.
        double dx = graph.Đ(other) / 2 + spacing + w / 2, dy = graph.ė(other) / 2 + spacing + h / 2;
        // k = -1, 0, 1 gives the line before the neighbour, the line through its centre and the
        // line after it; lines outside the area are dropped.
        for (int k = -1; k <= 1; k++) {
          if (cy + k * dy >= y0 && cy + k * dy <= y1) {
            add(lines, x0, cy + k * dy, x1, cy + k * dy);
          }
          if (!horizontalOnly && cx + k * dx >= x0 && cx + k * dx <= x1) {
            add(lines, cx + k * dx, y0, cx + k * dx, y1);
          }
        }
      }
    }
    return lines;
  }

  /** An empty set of lines ordered by distance to the point (then by position). */
  static SortedSet lines(final y.J.N point) {
    return new TreeSet(new Comparator() {
      public int compare(Object a, Object b) {
        y.J.H l1 = (y.J.H) a, l2 = (y.J.H) b;
        int c = Double.compare(distance(l1, point), distance(l2, point));
        // Ties in distance are broken by the end points, so different lines at one distance all
        // stay, while the same line reached from several neighbours is kept once.
        c = c != 0 ? c : l1.ű().compareTo(l2.ű());
        return c != 0 ? c : l1.Ů().compareTo(l2.Ů());
      }
    });
  }

  /** Distance from the point to the axis-parallel line. */
  static double distance(y.J.H line, y.J.N p) {
    // Equal first coordinates at both ends mean a vertical line, so only that coordinate of the
    // point counts; otherwise the other one does.
    return Math.abs(line.ű().ā == line.Ů().ā ? p.ā - line.ű().ā : p.Ą - line.ű().Ą);
  }

  /** Adds the line between the two points. */
  static void add(SortedSet lines, double x1, double y1, double x2, double y2) {
    lines.add(new y.J.H(new y.J.N(x1, y1), new y.J.N(x2, y2)));
  }
}
