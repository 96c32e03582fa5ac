package B.A.B.A.A;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import y.I.MA;

/** Event layout: the event shape in the largest square centred in the node. */
public class l extends J {
  /** The event shape. */
  final J shape;

  /** Creates the layout of the given event shape. */
  public l(J shape) {
    this.shape = shape;
  }

  /** The centred square. */
  protected Rectangle2D ŧ(MA r) {
    // The node box is narrowed to the centred square before the shape paints into it.
    return square(super.ŧ(r));
  }

  /** Sets the icon margin of the layout and of its shape. */
  public void Ē(int inset) {
    // The shape gets the same inset, so its icons line up with the layout's margin.
    super.Ē(inset);
    shape.Ē(inset);
  }

  void Ă(MA r, Graphics2D g, Rectangle2D box) {
    // Painting is left entirely to the wrapped shape, in the square box.
    shape.Ă(r, g, box);
  }
}
