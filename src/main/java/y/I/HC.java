package y.I;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Snapping of a resize: the borders that a resize handle moves snap to the borders and centers of the other
 * nodes, and the snap lines are painted.
 */
public class HC extends K {
  private y.J.N start;
  private final List<Rectangle2D> bounds = new ArrayList<Rectangle2D>();
  private final Set nodes = new HashSet();

  /** Creates a resize snapper for the current view of the container. */
  public HC(H container) {
    super((U) container.Ă());
  }

  /** Sets up a resize of the nodes from the start point; the provider gives the start bounds by node index. */
  public void ā(y.J.N start, y.A.V resized, y.A.M startBounds) {
    this.start = start;
    bounds.clear();
    nodes.clear();
    Object b = startBounds == null ? null : startBounds.Ą(null);
    for (Object o : resized) {
      y.A.W n = (y.A.W) o;
      nodes.add(n);
      // Start bounds come from the provider's array by node index when it gives one. Otherwise the
      // current bounding box is used.
      bounds.add(b instanceof Rectangle2D[] ? ((Rectangle2D[]) b)[n.index()] : view.ă().ğ(n).getBoundingBox());
    }
  }

  /**
   * The dragged point of the handle (0 NW, 1 N, 2 NE, 3 SW, 4 S, 5 SE, 6 W, 7 E), snapped so that a moved
   * border lines up with another node. While the aspect ratio is kept nothing snaps; with keepCenter the
   * opposite border moves too.
   */
  public y.J.N ā(y.J.N p, byte handle, boolean aspect, boolean keepCenter) {
    // Cleared on every call, so old snap lines vanish even when nothing snaps.
    lines.clear();
    if (start == null || aspect || view == null) {
      return p;
    }
    double dx = p.ā - start.ā;
    double dy = p.Ą - start.Ą;
    // hx and hy tell which border the handle moves: -1 the minimum, 1 the maximum, 0 none.
    // Example: handle 5 (SE) gives 1, 1; handle 1 (N) gives 0, -1.
    int hx = handle == 0 || handle == 3 || handle == 6 ? -1 : handle == 2 || handle == 5 || handle == 7 ? 1 : 0;
    int hy = handle <= 2 ? -1 : handle <= 5 ? 1 : 0;
    double tol = tolerance();
    // Slots 0 and 1 hold the nearest x and y distances so far, starting at the tolerance. Slots 2
    // and 3 hold the offsets added to p. Slots 6–8 and 9–11 hold the snap lines drawn below.
    double[] best = new double[12];
    best[0] = tol;
    best[1] = tol;
    fA g = view.ă();
    for (Rectangle2D s : bounds) {
      for (y.A.F c = g.Ď(); c.ă(); c.Ă()) {
        // Resized nodes are skipped, so a node never snaps to itself.
        if (nodes.contains(c.ĉ())) {
          continue;
        }
        Rectangle2D r = g.ğ(c.ĉ()).getBoundingBox();
        double[] tx = {r.getMinX(), r.getCenterX(), r.getMaxX()};
        double[] ty = {r.getMinY(), r.getCenterY(), r.getMaxY()};
        // The moved border is the start border plus the drag.
        double mx = (hx < 0 ? s.getMinX() : s.getMaxX()) + dx;
        double my = (hy < 0 ? s.getMinY() : s.getMaxY()) + dy;
        for (int i = 0; i < 3; i++) {
          if (hx != 0) {
            consider(best, 0, tx[i] - mx, tx[i], s.getCenterY(), r.getCenterY());
          }
          if (hy != 0) {
            consider(best, 1, ty[i] - my, ty[i], s.getCenterX(), r.getCenterX());
          }
        }
      }
    }
    // The test is strict, so a distance equal to the tolerance draws no line.
    if (best[0] < tol) {
      lines.add(new Line2D.Double(best[6], Math.min(best[7], best[8]), best[6], Math.max(best[7], best[8])));
    }
    if (best[1] < tol) {
      lines.add(new Line2D.Double(Math.min(best[10], best[11]), best[9], Math.max(best[10], best[11]), best[9]));
    }
    view.Ą();
    return new y.J.N(p.ā + best[2], p.Ą + best[3]);
  }
}
