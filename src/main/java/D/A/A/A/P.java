package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import y.I.MA;

/**
 * Flowchart painter: on page reference: a circle.
 */
public class P extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    // The same circle as the start circle: the shorter side is the diameter, centred in the box.
    double d = Math.min(w, h);
    return new Ellipse2D.Double(x + (w - d) / 2, y + (h - d) / 2, d, d);
  }
}
