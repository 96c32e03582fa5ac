package y.I;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/** The default behaviour of node ports: a 6 x 6 square around the port location. */
class pA implements eA.F, eA.A, eA.D, eA.I, eA.H {

  /** Paints the square, grey, or red while the port is selected. */
  public void ā(eA port, Graphics2D g) {
    y.J.L b = Ă(port);
    Rectangle2D r = new Rectangle2D.Double(b.Ŝ(), b.ŝ(), b.ř(), b.Ś());
    g.setColor(eA.isSelectedAndPaintable(port, g) ? Color.red : Color.lightGray);
    g.fill(r);
    g.setColor(Color.darkGray);
    g.setStroke(uA.ċ);
    g.draw(r);
  }

  /** Whether (x, y) lies in the square. */
  public boolean ā(eA port, double x, double y) {
    return Ă(port).Ă(x, y);
  }

  /** Where the segment crosses the square's border (one end inside, the other outside). */
  public boolean ā(eA port, double x1, double y1, double x2, double y2, Point2D p) {
    y.J.L b = Ă(port);
    Rectangle2D r = new Rectangle2D.Double(b.Ŝ(), b.ŝ(), b.ř(), b.Ś());
    boolean in1 = r.contains(x1, y1);
    // Both ends on the same side reports no crossing, even when the segment passes through the
    // square.
    if (in1 == r.contains(x2, y2)) {
      return false;
    }
    // Bisection keeps (x1, y1) on the start's side. 40 halvings shrink the interval to its length
    // / 2^40.
    for (int i = 0; i < 40; i++) {
      double mx = (x1 + x2) / 2, my = (y1 + y2) / 2;
      if (r.contains(mx, my) == in1) {
        x1 = mx;
        y1 = my;
      } else {
        x2 = mx;
        y2 = my;
      }
    }
    p.setLocation((x1 + x2) / 2, (y1 + y2) / 2);
    return true;
  }

  /** The square. */
  public y.J.L Ă(eA port) {
    y.J.N c = port.getLocation();
    return new y.J.L(c.ā - 3, c.Ą - 3, 6, 6);
  }

  /** Adds the square to the rectangle. */
  public void ā(eA port, Rectangle2D r) {
    Rectangle2D b = eA.getBoundsRect(port);
    // A rectangle of negative width or height counts as empty and is replaced, not united.
    if (r.getWidth() < 0 || r.getHeight() < 0) {
      r.setFrame(b);
    } else {
      r.add(b);
    }
  }
}
