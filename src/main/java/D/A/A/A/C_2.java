package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.Path2D;

import y.I.MA;

/**
 * Flowchart painter: delay: a rectangle with a round right side.
 */
public class C_2 extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    // For an 80 by 40 box, e = 20: the top runs straight to x + 60, then two quarter curves round
    // the right side.
    double e = Math.min(w / 2, h / 2);
    Path2D.Double p = new Path2D.Double();
    p.moveTo(x, y);
    p.lineTo(x + w - e, y);
    p.quadTo(x + w, y, x + w, y + h / 2);
    p.quadTo(x + w, y + h, x + w - e, y + h);
    p.lineTo(x, y + h);
    p.closePath();
    return p;
  }
}
