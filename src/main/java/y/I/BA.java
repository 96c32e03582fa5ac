/*
 * Turns an edge's polyline into its drawn path. The polyline is flattened into a list of points,
 * and each inner point becomes a quadratic curve with the bend as its control point. Each such
 * curve cuts the corner by up to 5 units on each side.
 */
package y.I;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/** Path of an edge as drawn: the polyline with its bends rounded off by arcs of up to 5 units. */
public class BA {
  /** The rounded path of the polyline. */
  public GeneralPath ā(y_2 r, GeneralPath polyline) {
    final java.util.List pts = new java.util.ArrayList();
    final double[] s = new double[6];
    // Flatness 1 turns any curves into straight segments; close segments carry no point and are
    // skipped.
    for (PathIterator it = polyline.getPathIterator(null, 1); !it.isDone(); it.next()) {
      if (it.currentSegment(s) != PathIterator.SEG_CLOSE) {
        pts.add(new double[] {s[0], s[1]});
      }
    }
    final GeneralPath p = new GeneralPath();
    for (int i = 0; i < pts.size(); i++) {
      final double[] c = (double[]) pts.get(i);
      if (i == 0) {
        p.moveTo((float) c[0], (float) c[1]);
      } else if (i == pts.size() - 1) {
        p.lineTo((float) c[0], (float) c[1]);
      } else {
        final double[] a = (double[]) pts.get(i - 1), b = (double[]) pts.get(i + 1);
        final double da = Math.hypot(c[0] - a[0], c[1] - a[1]), db = Math.hypot(b[0] - c[0], b[1] - c[1]);
        // Each ratio is the cut over the segment length, capped at half the segment so that the
        // cuts of neighbouring bends never overlap: a 20-unit segment gives 5/20 = 0.25, a 4-unit
        // one gives 2/4 = 0.5, and a zero-length one gives 0, keeping that side sharp.
        final double ra = da > 0 ? Math.min(5, da / 2) / da : 0, rb = db > 0 ? Math.min(5, db / 2) / db : 0;
        p.lineTo((float) (c[0] - (c[0] - a[0]) * ra), (float) (c[1] - (c[1] - a[1]) * ra));
        p.quadTo((float) c[0], (float) c[1], (float) (c[0] + (b[0] - c[0]) * rb), (float) (c[1] + (b[1] - c[1]) * rb));
      }
    }
    return p;
  }
}
