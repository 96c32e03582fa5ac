package B.A.B.A.A;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import y.I.MA;

/** Gateway layout: the gateway shape in the largest square centred in the node. */
public class BA extends J {
  /** The gateway shape. */
  final J shape;

  /** Creates the layout of the given gateway shape. */
  public BA(J shape) {
    this.shape = shape;
  }

  /** The centred square. */
  protected Rectangle2D ŧ(MA r) {
    // Width and height are equal, so the diamond keeps its proportions however the node is
    // stretched.
    return square(super.ŧ(r));
  }

  /** Only points in the diamond hit the gateway. */
  public boolean ā(MA r, double x, double y) {
    final Rectangle2D b = ŧ(r);
    // The point is inside when |dx| / half width + |dy| / half height <= 1: the centre gives 0, a
    // corner of the diamond gives 1.
    return Math.abs(x - b.getCenterX()) / (b.getWidth() / 2) + Math.abs(y - b.getCenterY()) / (b.getHeight() / 2) <= 1;
  }

  void Ă(MA r, Graphics2D g, Rectangle2D box) {
    shape.Ă(r, g, box);
  }
}
