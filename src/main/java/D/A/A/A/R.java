package D.A.A.A;

import java.awt.geom.Point2D;

import y.I.MA;
import y.I.SA;

/**
 * Intersection test of the annotation: edges end at the bracket side of the box.
 */
public class R implements SA.O {
  /** Stores in p where the segment from (x1, y1) to (x2, y2) crosses the bracket side. */
  public boolean ā(MA r, double x1, double y1, double x2, double y2, Point2D p) {
    double x = r.getX(), y = r.getY(), w = r.getWidth(), h = r.getHeight();
    byte side = E.side(r);
    boolean vertical = side == 1 || side == 3;
    double at = side == 1 ? y + h : side == 2 ? x + w : side == 3 ? y : x;
    double d = vertical ? y2 - y1 : x2 - x1;
    if (d == 0) {
      return false;
    }
    double t = ((vertical ? -y1 : -x1) + at) / d;
    if (t < 0 || t > 1) {
      return false;
    }
    double px = x1 + t * (x2 - x1), py = y1 + t * (y2 - y1);
    if (vertical ? px < x || px > x + w : py < y || py > y + h) {
      return false;
    }
    p.setLocation(px, py);
    return true;
  }
}
