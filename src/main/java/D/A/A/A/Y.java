package D.A.A.A;

import java.awt.Shape;

import y.I.MA;

/**
 * Flowchart painter: manual operation: a trapezoid, wide at the top.
 */
public class Y extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    // The lower edge is e shorter at each end: a quarter of the width, at most half the height.
    double e = Math.min(w / 4, h / 2);
    return polygon(x, y, x + w, y, x + w - e, y + h, x + e, y + h);
  }
}
