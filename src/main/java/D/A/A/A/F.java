package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import y.I.MA;

/**
 * Flowchart painter: terminator: a rectangle with round ends.
 */
public class F extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    // When w is at least h, the arc is h by h and both ends are half circles.
    return new RoundRectangle2D.Double(x, y, w, h, Math.min(w, h), h);
  }
}
