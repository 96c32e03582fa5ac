package y.I.A;

import java.awt.geom.Rectangle2D;

import y.I.MA;
import y.I.SA;

/**
 * Base of the bounds, minimum size and insets parts of node configurations: the bounds are the
 * node's own bounds (for an open group with children, at least the children's area), no minimum
 * size, and insets of 15 around the children of groups.
 */
public class R implements SA.E, T.B_2 {
  /** The bounds of the node: its box, grown to enclose its children if it is an open group. */
  protected Rectangle2D ķ(MA r) {
    final Rectangle2D box = r.getBoundingBox();
    if (r instanceof T && ((T) r).isAutoBoundsEnabled()) {
      final Rectangle2D children = ((T) r).getMinimalAutoBounds();
      if (children.getWidth() >= 0) {
        box.add(children);
      }
    }
    return box;
  }

  /** No minimum size. */
  public y.J.J Ĩ(MA r) {
    return new y.J.J(0, 0);
  }

  /** Insets of 15 on every side. */
  public y.J.R İ(MA r) {
    return new y.J.R(15, 15, 15, 15);
  }
}
