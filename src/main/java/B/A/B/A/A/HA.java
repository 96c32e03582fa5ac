/*
 * Paints an activity's content, then a task icon over it in a 16-unit box six units in from the
 * node's upper left corner. ŧ yields that box, zero-sized when the task type is null or h.Ă, and
 * J.Ă(r, g) hands it to Ă; hit tests and the hot spot pass to the content, and ŭ makes room for
 * the icon above the content's needs.
 */
package B.A.B.A.A;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import y.I.MA;

/** Task icon of an activity in its upper left corner, over the activity's content. */
public class HA extends J {
  /** Size of the icon. */
  static final double SIZE = 16;
  /** The content under the icon. */
  final J content;

  /** Creates the icon part over the given content. */
  public HA(J content) {
    this.content = content;
  }

  /** The icon's box: at (6, 6) from the node's corner; empty for tasks without icon. */
  protected Rectangle2D ŧ(MA r) {
    final double s = Bpmn.getTaskType(r) == null || Bpmn.getTaskType(r) == h.Ă ? 0 : SIZE;
    return new Rectangle2D.Double(r.getX() + 6, r.getY() + 6, s, s);
  }

  /** The content's points hit the node. */
  public boolean ā(MA r, double x, double y) {
    // Passed to the content because ŧ here is only the icon box; J's default test would let just
    // that small square hit the node.
    return content.ā(r, x, y);
  }

  /** The content's hot spot. */
  Rectangle2D hot(MA r) {
    return content.hot(r);
  }

  y.J.J ŭ(MA r) {
    final y.J.J c = content.ŭ(r);
    final Rectangle2D b = ŧ(r);
    // Width is the larger of content and icon, height their sum: content needing 18 by 16 gives 18
    // by 32 with an icon and stays 18 by 16 without one.
    return new y.J.J(Math.max(c.ş, b.getWidth()), c.Ş + b.getHeight());
  }

  void Ă(MA r, Graphics2D g, Rectangle2D box) {
    // The content is painted first, in its own box, so the icon lies on top of it.
    content.Ă(r, g);
    final h type = Bpmn.getTaskType(r);
    if (type == null || type == h.Ă) {
      return;
    }
    final double x = box.getX(), y = box.getY(), s = box.getWidth();
    g.setColor(iconColor(r));
    g.setStroke(new BasicStroke(1));
    switch (type) {
      case SEND:
      case RECEIVE:
        JA.envelope(g, box, type == h.SEND);
        break;
      case USER:
        // Head: a circle of diameter s/2 centred at the top; body: the upper half of an s-by-s
        // ellipse whose box starts at mid-height, so it fills the lower half.
        JA.circle(g, new Rectangle2D.Double(x + s / 4, y, s / 2, s / 2), false);
        g.draw(new java.awt.geom.Arc2D.Double(x, y + s / 2, s, s, 0, 180, java.awt.geom.Arc2D.CHORD));
        break;
      case MANUAL:
        for (int i = 0; i < 4; i++) {
          // Four lines from a third of the width to the right edge, s/6 apart from s/4 down: for s
          // = 16 at 4, 6.7, 9.3 and 12.
          g.draw(new Line2D.Double(x + s / 3, y + s / 4 + i * s / 6, x + s, y + s / 4 + i * s / 6));
        }
        g.draw(new Rectangle2D.Double(x, y + s / 4, s / 3, s / 2));
        break;
      case BUSINESS_RULE:
        g.draw(new Rectangle2D.Double(x, y + 2, s, s - 4));
        g.draw(new Line2D.Double(x, y + s / 3, x + s, y + s / 3));
        g.draw(new Line2D.Double(x, y + 2 * s / 3, x + s, y + 2 * s / 3));
        g.draw(new Line2D.Double(x + s / 3, y + s / 3, x + s / 3, y + s - 2));
        break;
      case SERVICE:
        for (int i = 0; i < 8; i++) {
          // Eight spokes 45 degrees apart run from radius s/4 to s/2, ringing the circle of radius
          // s/4 drawn after them.
          final double t = i * Math.PI / 4;
          g.draw(new Line2D.Double(x + s / 2 + Math.cos(t) * s / 4, y + s / 2 + Math.sin(t) * s / 4,
              x + s / 2 + Math.cos(t) * s / 2, y + s / 2 + Math.sin(t) * s / 2));
        }
        JA.circle(g, new Rectangle2D.Double(x + s / 4, y + s / 4, s / 2, s / 2), false);
        break;
      default:
        final GeneralPath page = new GeneralPath();
        page.moveTo((float) (x + s / 4), (float) y);
        page.lineTo((float) (x + s), (float) y);
        page.quadTo((float) (x + s / 2), (float) (y + s / 2), (float) (x + 3 * s / 4), (float) (y + s));
        page.lineTo((float) x, (float) (y + s));
        page.quadTo((float) (x + s / 2), (float) (y + s / 2), (float) (x + s / 4), (float) y);
        g.draw(page);
        for (int i = 1; i < 4; i++) {
          g.draw(new Line2D.Double(x + s / 3, y + i * s / 4, x + 2 * s / 3, y + i * s / 4));
        }
    }
  }
}
