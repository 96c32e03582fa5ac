/*
 * Builds a cloud as the union of a base ellipse and five more ellipses. Each row of c gives x
 * offset, y offset, width and height as fractions of the box.
 */
package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;

import y.I.MA;

/**
 * Flowchart painter: cloud: overlapping circles.
 */
public class M extends FlowchartPainter {
  Shape outline(MA r, double x, double y, double w, double h) {
    Area a = new Area(new Ellipse2D.Double(x + w * 0.1, y + h * 0.3, w * 0.8, h * 0.6));
    double[][] c = {{0, 0.35, 0.4, 0.5}, {0.2, 0.05, 0.4, 0.55}, {0.45, 0, 0.4, 0.55}, {0.6, 0.25, 0.4, 0.55},
        {0.3, 0.45, 0.45, 0.55}};
    for (double[] e : c) {
      // Area.add merges overlapping interiors, so only the cloud's outer contour remains.
      a.add(new Area(new Ellipse2D.Double(x + w * e[0], y + h * e[1], w * e[2], h * e[3])));
    }
    return a;
  }
}
