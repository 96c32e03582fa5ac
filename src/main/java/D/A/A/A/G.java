/*
 * Returns an ellipse that fills the whole bounding box as the outline of the start symbol.
 */
package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import y.I.MA;

/**
 * Flowchart painter: start: an ellipse.
 */
public class G extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    return new Ellipse2D.Double(x, y, w, h);
  }
}
