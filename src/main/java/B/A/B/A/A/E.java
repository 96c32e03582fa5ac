package B.A.B.A.A;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import y.I.MA;
import y.I.SA;

/**
 * Minimum size of a BPMN node from its parts: the sizes the parts need, stacked (one below the
 * other, with a gap between) or overlaid, plus the extra space of {@link #ũ(MA)}. As bounds part
 * it grows the node's bounds to that size.
 */
public class E implements SA.F, SA.E {
  private final boolean stacked;
  private final List parts = new ArrayList();
  private double gap;

  /** Creates the layout; stacked parts lie one below the other, else on top of each other. */
  public E(boolean stacked) {
    this.stacked = stacked;
  }

  /** Sets the gap between stacked parts. */
  public void ė(double gap) {
    this.gap = gap;
  }

  /** Adds a part. */
  public void Ē(J part) {
    parts.add(part);
  }

  /** Extra space around the parts (width, height); none by default. */
  protected y.J.J ũ(MA r) {
    return new y.J.J(0, 0);
  }

  /** The minimum size of the node. */
  public y.J.J Ĩ(MA r) {
    double w = 0, h = 0;
    int n = 0;
    for (Object o : parts) {
      final y.J.J s = ((J) o).ŭ(r);
      w = Math.max(w, s.ş);
      if (s.Ş > 0) {
        // Only parts with height count, and a gap goes before each counted part but the first.
        // With heights 10, 0 and 20 and a gap of 4, the stack is 34.
        h = stacked ? h + s.Ş + (n++ > 0 ? gap : 0) : Math.max(h, s.Ş);
      }
    }
    final y.J.J extra = ũ(r);
    // Negative extra space may shrink the size, but never below zero.
    return new y.J.J(Math.max(0, w + extra.ş), Math.max(0, h + extra.Ş));
  }

  /** The node's bounds, grown to the minimum size. */
  public Rectangle2D ķ(MA r) {
    final y.J.J min = Ĩ(r);
    // Keeps the node's position and only grows each side on its own; it never shrinks the node.
    return new Rectangle2D.Double(r.getX(), r.getY(), Math.max(r.getWidth(), min.ş), Math.max(r.getHeight(), min.Ş));
  }
}
