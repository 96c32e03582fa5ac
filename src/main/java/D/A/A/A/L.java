/*
 * Outlines a paper tape whose top and bottom edges are S-shaped Bézier waves with an amplitude
 * tied to h / 8.
 */
package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.Path2D;

import y.I.MA;

/**
 * Flowchart painter: paper tape: wavy upper and lower edges.
 */
public class L extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    // For example, a box 80 high gives e 10, which puts the top edge's control points at y + 30
    // and y - 10.
    double e = h / 8;
    Path2D.Double p = new Path2D.Double();
    p.moveTo(x, y + e);
    p.curveTo(x + w / 4, y + 3 * e, x + 3 * w / 4, y - e, x + w, y + e);
    p.lineTo(x + w, y + h - e);
    p.curveTo(x + 3 * w / 4, y + h - 3 * e, x + w / 4, y + h + e, x, y + h - e);
    p.closePath();
    return p;
  }
}
