package B.A.B.A.A;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import y.I.y_2;

/**
 * Painter and hit test of BPMN connections: the path in the edge's colour and line type (a
 * conversation link as a double line), shortened at the arrows, with the arrows at both ends.
 */
public class q implements y.I.$A.H, y.I.$A.K {
  /** Paints the path and the arrows. */
  public void ā(y_2 r, Graphics2D g, GeneralPath path) {
    // The path is flattened with flatness 1, so curves arrive here as polyline points.
    final double[] p = points(path);
    final int m = p.length;
    // Fewer than two points means there is no segment to paint.
    if (m < 4) {
      return;
    }
    final double sl = r.getSourceArrow().getArrowLength(), tl = r.getTargetArrow().getArrowLength();
    // Only the copy is shortened. The arrows below use the original end points, so the line stops
    // at the arrow base and the tips stay at the ends.
    final double[] c = p.clone();
    shorten(c, 0, 2, sl);
    // The target end at m-2 moves towards the point before it at m-4.
    shorten(c, m - 2, m - 4, tl);
    final GeneralPath line = new GeneralPath();
    line.moveTo((float) c[0], (float) c[1]);
    for (int i = 2; i < m; i += 2) {
      line.lineTo((float) c[i], (float) c[i + 1]);
    }
    final Color color = r.isSelected() ? r.getLineColor().brighter() : r.getLineColor();
    g.setColor(color);
    // A conversation link is a 4-wide stroke overdrawn by a 2-wide white one, which leaves two
    // 1-unit lines. The colour is then restored for the arrows.
    if (Bpmn.typeOfElement(r) == a.Ē) {
      g.setStroke(new BasicStroke(4));
      g.draw(line);
      g.setColor(Color.white);
      g.setStroke(new BasicStroke(2));
      g.draw(line);
      g.setColor(color);
    } else {
      g.setStroke(r.getLineType());
      g.draw(line);
    }
    // Arrows use a stroke of their own, not the edge's line type.
    g.setStroke(y.I.uA.ċ);
    // Each arrow points from its end point towards the neighbouring point.
    r.getSourceArrow().paint(g, p[0], p[1], p[2] - p[0], p[3] - p[1]);
    r.getTargetArrow().paint(g, p[m - 2], p[m - 1], p[m - 4] - p[m - 2], p[m - 3] - p[m - 1]);
  }

  /** Whether the point lies within 3 units of the path. */
  public boolean ā(y_2 r, double x, double y) {
    final double[] p = points(r.getPath());
    // The bound i + 3 keeps a full segment in reach, so a path of one point is never hit.
    for (int i = 0; i + 3 < p.length; i += 2) {
      // 9 is the square of the 3-unit tolerance; comparing squared distances avoids a root.
      if (java.awt.geom.Line2D.ptSegDistSq(p[i], p[i + 1], p[i + 2], p[i + 3], x, y) <= 9) {
        return true;
      }
    }
    return false;
  }

  /** The points of the (polyline) path as x, y pairs. */
  static double[] points(GeneralPath path) {
    final List pts = new ArrayList();
    final double[] s = new double[6];
    for (PathIterator it = path.getPathIterator(null, 1); !it.isDone(); it.next()) {
      // After flattening, only move, line and close segments occur. A close carries no point, and
      // the others carry theirs in s[0] and s[1].
      if (it.currentSegment(s) != PathIterator.SEG_CLOSE) {
        pts.add(s[0]);
        pts.add(s[1]);
      }
    }
    final double[] p = new double[pts.size()];
    for (int i = 0; i < p.length; i++) {
      p[i] = (Double) pts.get(i);
    }
    return p;
  }

  /** Moves the end point at index i towards the point at index j by len. */
  private static void shorten(double[] p, int i, int j, double len) {
    final double dx = p[j] - p[i], dy = p[j + 1] - p[i + 1], d = Math.hypot(dx, dy);
    // A zero-length segment or a length of zero or less leaves the point as is. The shift is
    // capped at the segment length, so the end never passes its neighbour: end (0,0), next (10,0),
    // len 4 gives (4,0).
    if (len > 0 && d > 0) {
      p[i] += dx / d * Math.min(len, d);
      p[i + 1] += dy / d * Math.min(len, d);
    }
  }
}
