/*
 * Outlines a rectangle; lines adds two vertical lines, each inset by e from the left and right
 * sides.
 */
package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import y.I.MA;

/**
 * Flowchart painter: predefined process: a rectangle with double sides.
 */
public class N extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    return new Rectangle2D.Double(x, y, w, h);
  }

  Shape lines(MA r, double x, double y, double w, double h) {
    // The inset is capped at 10: a box 40 wide gives 5, and one 200 wide gives 10.
    double e = Math.min(10, w / 8);
    Path2D p = line(x + e, y, x + e, y + h);
    // Passing false keeps the second line as a separate subpath instead of joining it to the
    // first.
    p.append(line(x + w - e, y, x + w - e, y + h), false);
    return p;
  }
}
