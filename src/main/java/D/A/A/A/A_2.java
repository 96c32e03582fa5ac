package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.Path2D;

import y.I.MA;

/**
 * Flowchart painter: stored data: a shape with a convex left and a concave right side.
 */
public class A_2 extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    // e is a quarter of the smaller side.
    double e = Math.min(w / 4, h / 4);
    Path2D.Double p = new Path2D.Double();
    p.moveTo(x + e, y);
    p.lineTo(x + w, y);
    // With controls 4e/3 inside, the cubic's middle reaches e inward, so the concave right side is
    // e deep.
    p.curveTo(x + w - 4 * e / 3, y, x + w - 4 * e / 3, y + h, x + w, y + h);
    p.lineTo(x + e, y + h);
    // The left bulge mirrors the right, so its middle reaches exactly x.
    p.curveTo(x - e / 3, y + h, x - e / 3, y, x + e, y);
    p.closePath();
    return p;
  }
}
