package B.A.B.A.A;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import y.I.JC;
import y.I.MA;
import y.I.SA;
import y.I.U;

/**
 * Label part of a BPMN node over an inner part: it paints the inner part, knows the box of the
 * node's first label and, as the node's mouse input part, offers no handle of its own (subclasses
 * offer handles for hits on the inner part).
 */
public class I extends J implements SA.M {
  /** The part under the label. */
  final J inner;

  /** Creates the label part over the given part. */
  public I(J inner) {
    this.inner = inner;
  }

  /** The box of the node's first label, or an empty box at the node's centre without one. */
  protected Rectangle2D ŧ(MA r) {
    // Without a label the box is empty and sits at the node's centre.
    if (r.labelCount() == 0) {
      return new Rectangle2D.Double(r.getCenterX(), r.getCenterY(), 0, 0);
    }
    final y.J.L b = r.getLabel(0).getBox();
    return new Rectangle2D.Double(b.Š, b.Ţ, b.ş, b.Ş);
  }

  /** Whether the node shows a label with text. */
  public boolean ų(MA r) {
    // Hidden or empty labels count as none, so they take no room in the size.
    return r.labelCount() > 0 && r.getLabel(0).isVisible() && r.getLabel(0).getText() != null
        && r.getLabel(0).getText().length() > 0;
  }

  /** The outer bounds of the label area: the node's bounds. */
  public Rectangle2D š(MA r) {
    return r.getBoundingBox();
  }

  /** The inner bounds of the label area: the outer bounds without the participant bands on top and at the bottom. */
  public Rectangle2D Ē(MA r, Rectangle2D outer) {
    final double top = H.ā(r, (byte) 0), bottom = H.ā(r, (byte) 1);
    // The height is clamped at zero when the bands are taller than the node.
    return new Rectangle2D.Double(outer.getX(), outer.getY() + top, outer.getWidth(),
        Math.max(0, outer.getHeight() - top - bottom));
  }

  /** Whether the point lies on the hot spot of the inner part (the collapse or expand marker of an activity). */
  public boolean Ē(MA r, double x, double y) {
    // The inner part decides the hot spot; by default that is its whole box.
    return inner.hot(r).contains(x, y);
  }

  /** The size of the inner part, with the label's size below it when a label shows. */
  y.J.J ŭ(MA r) {
    final y.J.J c = inner.ŭ(r);
    if (!ų(r)) {
      return c;
    }
    final Rectangle2D l = ŧ(r);
    // The label goes below the inner part: the larger width wins and the heights add. A 60 x 20
    // inner part with a 90 x 15 label gives 90 x 35.
    return new y.J.J(Math.max(c.ş, l.getWidth()), c.Ş + l.getHeight());
  }

  void Ă(MA r, Graphics2D g, Rectangle2D box) {
    // Only the inner part is painted here; this part draws no label text.
    inner.Ă(r, g);
  }

  /** The points of the inner part hit the node. */
  public boolean ā(MA r, double x, double y) {
    return inner.ā(r, x, y);
  }

  /** No handle of its own. */
  public y.I.x ā(MA r, U view, double x, double y, JC hit) {
    return null;
  }
}
