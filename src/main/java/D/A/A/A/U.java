package D.A.A.A;

import java.awt.Shape;

import y.I.MA;

/**
 * Flowchart painter: card: a rectangle with a cut upper left corner.
 */
public class U extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    // The cut is a quarter of the shorter side; e.g. 80 by 40 cuts 10 from each edge at the
    // corner.
    double e = Math.min(w, h) / 4;
    return polygon(x + e, y, x + w, y, x + w, y + h, x, y + h, x, y + e);
  }
}
