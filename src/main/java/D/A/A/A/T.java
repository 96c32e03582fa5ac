/*
 * Outlines the process symbol as a plain rectangle that fills the whole bounding box.
 */
package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import y.I.MA;

/**
 * Flowchart painter: process: a rectangle.
 */
public class T extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    return new Rectangle2D.Double(x, y, w, h);
  }
}
