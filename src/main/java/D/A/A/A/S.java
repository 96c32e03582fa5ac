/*
 * Builds a lying cylinder: straight top and bottom edges with curved ends whose control points
 * reach e / 3 beyond the box. lines draws the inner arc at the right end that marks the cylinder's
 * face.
 */
package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.Path2D;

import y.I.MA;

/**
 * Flowchart painter: direct data: a lying cylinder.
 */
public class S extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    // e is a quarter of the shorter side; for example, a 120 by 40 box gives 10.
    double e = Math.min(w / 4, h / 4);
    Path2D.Double p = new Path2D.Double();
    p.moveTo(x + e, y);
    p.lineTo(x + w - e, y);
    p.curveTo(x + w + e / 3, y, x + w + e / 3, y + h, x + w - e, y + h);
    p.lineTo(x + e, y + h);
    p.curveTo(x - e / 3, y + h, x - e / 3, y, x + e, y);
    p.closePath();
    return p;
  }

  Shape lines(MA r, double x, double y, double w, double h) {
    double e = Math.min(w / 4, h / 4);
    Path2D.Double p = new Path2D.Double();
    p.moveTo(x + w - e, y);
    // Control points at x + w - 7e/3 (x + 96.7 in that example) bow this arc to the left, facing
    // the outer right curve.
    p.curveTo(x + w - 7 * e / 3, y, x + w - 7 * e / 3, y + h, x + w - e, y + h);
    return p;
  }
}
