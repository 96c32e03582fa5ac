package D.A.A.A;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import y.I.MA;
import y.I.SA;

/**
 * Flowchart painter: annotation, an open bracket on one side of the text. The side is the
 * orientation style property: 1 down, 2 right, 3 top, 4 left; 0 (auto) is left.
 */
public class E extends FlowchartPainter {
  /** The side of the bracket (1 down, 2 right, 3 top, else left). */
  static byte side(MA r) {
    // Non-SA realizers and missing or non-Byte values give 4. A value of 0 also ends up on the
    // left through the default case.
    Object o = r instanceof SA ? ((SA) r).getStyleProperty("com.yworks.flowchart.style.orientation") : null;
    return o instanceof Byte ? (Byte) o : 4;
  }

  /** The whole box, so that the text area is filled and hit. */
  Shape outline(MA r, double x, double y, double w, double h) {
    return new Rectangle2D.Double(x, y, w, h);
  }

  Shape lines(MA r, double x, double y, double w, double h) {
    // The bracket arms are e = min(10, min(w, h)/4) long.
    double e = Math.min(10, Math.min(w, h) / 4);
    switch (side(r)) {
      case 1:
        return line(x, y + h - e, x, y + h, x + w, y + h, x + w, y + h - e);
      case 2:
        return line(x + w - e, y, x + w, y, x + w, y + h, x + w - e, y + h);
      case 3:
        return line(x, y + e, x, y, x + w, y, x + w, y + e);
      default:
        return line(x + e, y, x, y, x, y + h, x + e, y + h);
    }
  }

  /** Paints the bracket only: the box stays unfilled and unframed. */
  public void Ă(MA r, java.awt.Graphics2D g) {
    // Without a line colour nothing is painted at all.
    if (r.getLineColor() != null) {
      g.setColor(r.getLineColor());
      g.draw(lines(r, r.getX(), r.getY(), r.getWidth(), r.getHeight()));
    }
  }

  public void ā(MA r, java.awt.Graphics2D g) {
    // The plain paint is the same as the full one.
    Ă(r, g);
  }
}
