/*
 * Draws the internal storage symbol: a rectangle with two inner lines cutting off a top and a left
 * strip.
 */
package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import y.I.MA;

/**
 * Flowchart painter: internal storage: a rectangle with an inner corner.
 */
public class B_2 extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    return new Rectangle2D.Double(x, y, w, h);
  }

  Shape lines(MA r, double x, double y, double w, double h) {
    // Inset e: a quarter of the shorter side, at most 10.
    double e = Math.min(10, Math.min(w, h) / 4);
    Path2D p = line(x + e, y, x + e, y + h);
    p.append(line(x, y + e, x + w, y + e), false);
    return p;
  }
}
