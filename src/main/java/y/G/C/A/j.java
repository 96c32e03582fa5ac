package y.G.C.A;

/**
 * Route step: estimates the remaining cost as the axis distance from the border to the target
 * node, weighted by 1.25 so that the search heads for the target (near-shortest paths, far fewer
 * cells searched).
 */
public class j extends Y {
  double ă(O entrance) {
    if (entrance.Ć() == null) {
      return 0;
    }
    y.J.N p = mid(entrance.Ć());
    y.J.L box = context.ā().Č(request.ă().target());
    // The distance to the box is 0 while inside its span. For example, box x 0..10 and p.x = 15
    // give dx = 5, so with dy = 0 the estimate is 6.25.
    double dx = Math.max(0, Math.max(box.Ŝ() - p.ā, p.ā - box.Ŝ() - box.ř()));
    double dy = Math.max(0, Math.max(box.ŝ() - p.Ą, p.Ą - box.ŝ() - box.Ś()));
    return 1.25 * (dx + dy);
  }
}
