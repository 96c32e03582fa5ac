/*
 * Outlines a diamond whose corners are the midpoints of the bounding box's four sides.
 */
package D.A.A.A;

import java.awt.Shape;

import y.I.MA;

/**
 * Flowchart painter: decision: a diamond.
 */
public class c extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    return polygon(x + w / 2, y, x + w, y + h / 2, x + w / 2, y + h, x, y + h / 2);
  }
}
