package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.Path2D;

import y.I.MA;

/**
 * Flowchart painter: document: a sheet with a wavy lower edge.
 */
public class V extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    // e is an eighth of the height, the same as for the paper tape.
    double e = h / 8;
    Path2D.Double p = new Path2D.Double();
    p.moveTo(x, y);
    p.lineTo(x + w, y);
    p.lineTo(x + w, y + h - e);
    // The wave's midpoint is back at y + h - e; its control points sit 2e above and 2e below that
    // line.
    p.curveTo(x + 3 * w / 4, y + h - 3 * e, x + w / 4, y + h + e, x, y + h - e);
    p.closePath();
    return p;
  }
}
