package D.A.A.A;

import java.awt.Shape;

import y.I.MA;

/**
 * Flowchart painter: manual input: a quadrilateral with a slanted upper edge.
 */
public class W extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    // Only the upper left corner moves, down by a third of the height, so the upper edge rises to
    // the right.
    return polygon(x, y + h / 3, x + w, y, x + w, y + h, x, y + h);
  }
}
