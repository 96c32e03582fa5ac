/*
 * Paints a gateway as a filled, outlined diamond through the midpoints of its box's sides, then
 * the marker of its type in an icon box with 25 percent margins unless the part's inset overrides
 * them; types not tested here get only the diamond.
 */
package B.A.B.A.A;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import y.I.MA;

/** Gateway shape: a diamond with the marker of its gateway type. */
public class T extends J {
  void Ă(MA r, Graphics2D g, Rectangle2D b) {
    final GeneralPath diamond = new GeneralPath();
    diamond.moveTo((float) b.getCenterX(), (float) b.getY());
    diamond.lineTo((float) b.getMaxX(), (float) b.getCenterY());
    diamond.lineTo((float) b.getCenterX(), (float) b.getMaxY());
    diamond.lineTo((float) b.getX(), (float) b.getCenterY());
    diamond.closePath();
    fill(r, g, diamond);
    draw(r, g, diamond);
    // A 40-unit box gives a 20-unit icon box starting 10 in, and the stroke below is max(1, 20/8)
    // = 2.5.
    final Rectangle2D i = icon(b, 25);
    final double s = i.getWidth(), x = i.getX(), y = i.getY();
    g.setColor(iconColor(r));
    g.setStroke(new BasicStroke(Math.max(1, (float) s / 8)));
    final a type = Bpmn.typeOf(r);
    if (type == a.GATEWAY_EXCLUSIVE) {
      Z.cross(g, i, true, Math.PI / 4);
    } else if (type == a.GATEWAY_PARALLEL) {
      Z.cross(g, i, true, 0);
    } else if (type == a.GATEWAY_INCLUSIVE) {
      g.draw(new Ellipse2D.Double(x, y, s, s));
    } else if (type == a.GATEWAY_COMPLEX) {
      // Four lines through the centre at 0, 45, 90 and 135 degrees, each as long as the icon box,
      // make eight spokes.
      for (int k = 0; k < 4; k++) {
        final double t = k * Math.PI / 4;
        g.draw(new Line2D.Double(i.getCenterX() - Math.cos(t) * s / 2, i.getCenterY() - Math.sin(t) * s / 2,
            i.getCenterX() + Math.cos(t) * s / 2, i.getCenterY() + Math.sin(t) * s / 2));
      }
    } else if (type == a.GATEWAY_EVENT_BASED) {
      // Thin stroke here; the outer circle lies two units outside the icon box and the KA.MULTIPLE
      // outline fills its middle three fifths.
      g.setStroke(new BasicStroke(1));
      g.draw(new Ellipse2D.Double(x - 2, y - 2, s + 4, s + 4));
      g.draw(new Ellipse2D.Double(x, y, s, s));
      g.draw(Z.polygon(KA.MULTIPLE, new Rectangle2D.Double(x + s / 5, y + s / 5, s * 3 / 5, s * 3 / 5)));
    }
  }
}
