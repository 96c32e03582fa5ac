/*
 * Outlines a hexagon with its points at mid-height on the left and right.
 */
package D.A.A.A;

import java.awt.Shape;

import y.I.MA;

/**
 * Flowchart painter: preparation: a hexagon.
 */
public class b extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    // For example, a 100 by 40 box gives e 20, so the top edge runs from x + 20 to x + 80.
    double e = Math.min(w / 4, h / 2);
    return polygon(x + e, y, x + w - e, y, x + w, y + h / 2, x + w - e, y + h, x + e, y + h, x, y + h / 2);
  }
}
