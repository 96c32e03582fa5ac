package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.Path2D;

import y.I.MA;

/**
 * Flowchart painter: display: a pointed left and a round right side.
 */
public class J extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    // The point and the round side each take e, a quarter of the width but at most half the
    // height.
    double e = Math.min(w / 4, h / 2);
    Path2D.Double p = new Path2D.Double();
    p.moveTo(x, y + h / 2);
    p.lineTo(x + e, y);
    p.lineTo(x + w - e, y);
    // Two quadratic curves, with the right corners as control points, meet at the middle of the
    // right side.
    p.quadTo(x + w, y, x + w, y + h / 2);
    p.quadTo(x + w, y + h, x + w - e, y + h);
    p.lineTo(x + e, y + h);
    p.closePath();
    return p;
  }
}
