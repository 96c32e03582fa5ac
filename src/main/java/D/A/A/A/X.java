package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import y.I.MA;

/**
 * Flowchart painter: sequential data: a circle with a tangent at its foot.
 */
public class X extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    double d = Math.min(w, h), cx = x + w / 2;
    // The circle stands on the lower edge and is centred horizontally.
    Area a = new Area(new Ellipse2D.Double(cx - d / 2, y + h - d, d, d));
    // A bar 1 unit high runs from the centre to the circle's right edge along the foot; the union
    // makes it one outline with the circle.
    a.add(new Area(new Rectangle2D.Double(cx, y + h - 1, d / 2, 1)));
    return a;
  }
}
