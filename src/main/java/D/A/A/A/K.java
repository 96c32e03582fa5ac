/*
 * Builds a standing cylinder in two steps. outline joins curved top and bottom caps with straight
 * sides, and lines adds the lid's lower arc, which is drawn over it.
 */
package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.Path2D;

import y.I.MA;

/**
 * Flowchart painter: data base: a standing cylinder.
 */
public class K extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    // e, the depth of a cap, is a quarter of the shorter side; for example, an 80 by 120 box gives
    // 20.
    double e = Math.min(h / 4, w / 4);
    Path2D.Double p = new Path2D.Double();
    p.moveTo(x, y + e);
    p.curveTo(x, y - e / 3, x + w, y - e / 3, x + w, y + e);
    p.lineTo(x + w, y + h - e);
    p.curveTo(x + w, y + h + e / 3, x, y + h + e / 3, x, y + h - e);
    p.closePath();
    return p;
  }

  Shape lines(MA r, double x, double y, double w, double h) {
    double e = Math.min(h / 4, w / 4);
    Path2D.Double p = new Path2D.Double();
    p.moveTo(x, y + e);
    // Control points at y + 7e/3 bend this arc downward, so it forms the front rim of the lid.
    p.curveTo(x, y + 7 * e / 3, x + w, y + 7 * e / 3, x + w, y + e);
    return p;
  }
}
