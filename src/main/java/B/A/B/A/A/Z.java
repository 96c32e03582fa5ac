/*
 * Paints an event node as a filled circle with a 3-unit border for end events and the node's line
 * type otherwise, an inner ring three units in for catching and throwing events, then the icon of
 * its characteristic. Icons sit in the icon box with 25 percent margins and are filled for
 * throwing and end events; polygon, shape and cross also serve the gateway shape.
 */
package B.A.B.A.A;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import y.I.MA;

/**
 * Event shape: a circle (thin for start, double for intermediate, thick for end events, dashed
 * for non-interrupting ones) with the icon of its characteristic, filled for throwing events.
 */
public class Z extends J {
  void Ă(MA r, Graphics2D g, Rectangle2D b) {
    final a type = Bpmn.typeOf(r);
    final Ellipse2D circle = new Ellipse2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight());
    fill(r, g, circle);
    g.setColor(r.getLineColor() != null ? r.getLineColor() : java.awt.Color.black);
    g.setStroke(type == a.EVENT_END ? new BasicStroke(3) : r.getLineType());
    g.draw(circle);
    if (type == a.EVENT_CATCHING || type == a.EVENT_THROWING) {
      g.draw(new Ellipse2D.Double(b.getX() + 3, b.getY() + 3, b.getWidth() - 6, b.getHeight() - 6));
    }
    final KA c = Bpmn.getCharacteristic(r);
    // Null and PLAIN stop after the circles, before any icon colour or box is set.
    if (c == null || c == KA.PLAIN) {
      return;
    }
    final boolean filled = type == a.EVENT_THROWING || type == a.EVENT_END;
    final Rectangle2D i = icon(b, 25);
    final double s = i.getWidth(), x = i.getX(), y = i.getY();
    g.setColor(iconColor(r));
    g.setStroke(new BasicStroke(1));
    switch (c) {
      case MESSAGE:
        JA.envelope(g, i, filled);
        break;
      case TIMER:
        JA.circle(g, i, false);
        // Two clock hands from the centre: one up to a unit below the top, one right to two units
        // inside the edge.
        g.draw(new Line2D.Double(i.getCenterX(), i.getCenterY(), i.getCenterX(), y + 1));
        g.draw(new Line2D.Double(i.getCenterX(), i.getCenterY(), x + s - 2, i.getCenterY()));
        break;
      case TERMINATE:
        JA.circle(g, i, true);
        break;
      case CANCEL:
        cross(g, i, filled, Math.PI / 4);
        break;
      case PARALLEL_MULTIPLE:
        cross(g, i, filled, 0);
        break;
      case CONDITIONAL:
        g.draw(i);
        for (int k = 1; k < 4; k++) {
          g.draw(new Line2D.Double(x + 2, y + k * s / 4, x + s - 2, y + k * s / 4));
        }
        break;
      default:
        // Reached by ERROR, ESCALATION, COMPENSATION, LINK, SIGNAL and MULTIPLE, whose outlines
        // come from polygon.
        shape(g, polygon(c, i), filled);
    }
  }

  /** The outline of the characteristic's icon in the box. */
  static GeneralPath polygon(KA c, Rectangle2D i) {
    final double x = i.getX(), y = i.getY(), s = i.getWidth();
    final double[] p;
    switch (c) {
      case ERROR:
        p = new double[] {0, 1, .3, .2, .6, .6, 1, 0, .7, .8, .4, .4};
        break;
      case ESCALATION:
        p = new double[] {.5, 0, 1, 1, .5, .6, 0, 1};
        break;
      case COMPENSATION:
        p = new double[] {0, .5, .5, .15, .5, .5, 1, .15, 1, .85, .5, .5, .5, .85};
        break;
      case LINK:
        p = new double[] {0, .3, .6, .3, .6, 0, 1, .5, .6, 1, .6, .7, 0, .7};
        break;
      case SIGNAL:
        p = new double[] {.5, 0, 1, .9, 0, .9};
        break;
      default:
        p = new double[] {.5, 0, 1, .38, .8, 1, .2, 1, 0, .38};
    }
    final GeneralPath path = new GeneralPath();
    // Each pair in p is a fraction of the box side: SIGNAL in a 20-unit box at (10, 10) runs (20,
    // 10), (30, 28), (10, 28) and closes back.
    path.moveTo((float) (x + p[0] * s), (float) (y + p[1] * s));
    for (int k = 2; k < p.length; k += 2) {
      path.lineTo((float) (x + p[k] * s), (float) (y + p[k + 1] * s));
    }
    path.closePath();
    return path;
  }

  /** Fills or draws the shape. */
  static void shape(Graphics2D g, java.awt.Shape s, boolean filled) {
    if (filled) {
      g.fill(s);
    } else {
      g.draw(s);
    }
  }

  /** A thick cross in the box, turned by the angle. */
  static void cross(Graphics2D g, Rectangle2D i, boolean filled, double angle) {
    // s is a sixth of the width, so each bar is 2s thick and 6s long and the cross spans the box:
    // a 12-unit box gives bars of 4 by 12.
    final double s = i.getWidth() / 6;
    final GeneralPath p = new GeneralPath(new Rectangle2D.Double(-s, -3 * s, 2 * s, 6 * s));
    p.append(new Rectangle2D.Double(-3 * s, -s, 6 * s, 2 * s), false);
    final java.awt.geom.AffineTransform t = java.awt.geom.AffineTransform.getTranslateInstance(i.getCenterX(), i.getCenterY());
    t.rotate(angle);
    // Built around the origin, the bars are turned by the angle and then moved to the box centre;
    // the Area merges them into one outline, so an unfilled cross draws no lines across its
    // middle.
    final java.awt.geom.Area area = new java.awt.geom.Area(p);
    area.transform(t);
    shape(g, area, filled);
  }
}
