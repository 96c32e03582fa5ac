package y.G.Q;

import java.awt.geom.Rectangle2D;

import y.A.W;
import y.G.RA;

/** Calculates the bounds of a group node from its children. */
public abstract class F {
  /** The bounds of the group node around the children. */
  public abstract Rectangle2D ā(RA graph, W groupNode, y.A.V children);

  /**
   * The content bounds widened by the insets of the group node (C_2.ă) and enlarged to its
   * minimum size (C_2.Ą).
   */
  protected Rectangle2D ā(RA graph, W groupNode, y.A.V children, Rectangle2D content) {
    final y.A.M insetsDp = graph.Ă(C_2.ă), sizeDp = graph.Ă(C_2.Ą);
    final y.J.R insets = insetsDp == null ? null : (y.J.R) insetsDp.Ą(groupNode);
    // The content rectangle is cloned, so the caller's rectangle is left untouched.
    final Rectangle2D r = (Rectangle2D) content.clone();
    if (insets != null) {
      // Insets of 10 on each side turn content (0, 0, 100, 50) into (-10, -10, 120, 70).
      r.setRect(r.getX() - insets.ă, r.getY() - insets.Ą, r.getWidth() + insets.ă + insets.Ă,
          r.getHeight() + insets.Ą + insets.ā);
    }
    final y.J.J min = sizeDp == null ? null : (y.J.J) sizeDp.Ą(groupNode);
    if (min != null) {
      // The minimum size only grows the width and height and keeps the upper left corner, so the
      // group grows to the right and downward.
      r.setRect(r.getX(), r.getY(), Math.max(r.getWidth(), min.ř()), Math.max(r.getHeight(), min.Ś()));
    }
    return r;
  }
}
