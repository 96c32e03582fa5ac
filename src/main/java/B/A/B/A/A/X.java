package B.A.B.A.A;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import y.I.MA;

/** Text area of an artifact over its shape: a text annotation keeps its text right of its bracket. */
public class X extends J {
  /** The artifact shape. */
  final J shape;

  /** Creates the text area over the given artifact shape. */
  public X(J shape) {
    this.shape = shape;
  }

  /** Whether the artifact shows text beside a bracket (a text annotation). */
  public boolean ū(MA r) {
    return Bpmn.typeOf(r) == a.ANNOTATION;
  }

  /** The text area: the node, right of the bracket for annotations. */
  protected Rectangle2D ŧ(MA r) {
    // Annotations give up 12 on the left for the bracket; the width stays at zero or more for
    // nodes under 12 wide.
    final double left = ū(r) ? 12 : 0;
    return new Rectangle2D.Double(r.getX() + left, r.getY(), Math.max(0, r.getWidth() - left), r.getHeight());
  }

  void Ă(MA r, Graphics2D g, Rectangle2D box) {
    // The shape is painted in its own box, not in the text area.
    shape.Ă(r, g);
  }

  /** The points of the shape hit the node. */
  public boolean ā(MA r, double x, double y) {
    return shape.ā(r, x, y);
  }
}
