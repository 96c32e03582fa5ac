/*
 * Paints a choreography: fills the rounded box, shades its two participant bands by which one
 * initiates, draws frame and band lines, then centres the markers just above the bottom band.
 */
package B.A.B.A.A;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import y.I.MA;

/**
 * Choreography content: a rounded rectangle with a participant band on top and at the bottom; the
 * initiating participant's band is light, the other one shaded. The markers lie at the bottom of
 * the middle area.
 */
public class x extends J {
  void Ă(MA r, Graphics2D g, Rectangle2D b) {
    final RoundRectangle2D shape = new RoundRectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight(), 12, 12);
    final java.awt.Color fill = r.isTransparent() ? null : r.getFillColor();
    final java.awt.Color shade = r.getFillColor2() != null ? r.getFillColor2() : java.awt.Color.lightGray;
    final double top = H.ā(r, (byte) 0), bottom = H.ā(r, (byte) 1);
    // Any type but INITIATING_BOTTOM, null included, puts the initiator on top.
    final boolean topInitiates = Bpmn.getChoreographyType(r) != y_2.INITIATING_BOTTOM;
    final java.awt.Shape clip = g.getClip();
    // Clipping to the rounded shape lets the rectangular band fills follow its corners; the old
    // clip is restored before the frame is drawn.
    g.clip(shape);
    if (fill != null) {
      g.setColor(fill);
      g.fill(b);
    }
    // The initiating band takes the body fill, or white when transparent or unset; the other band
    // takes the second fill colour, or light gray.
    g.setColor(topInitiates ? fill != null ? fill : java.awt.Color.white : shade);
    g.fill(new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), top));
    g.setColor(topInitiates ? shade : fill != null ? fill : java.awt.Color.white);
    g.fill(new Rectangle2D.Double(b.getX(), b.getMaxY() - bottom, b.getWidth(), bottom));
    g.setClip(clip);
    draw(r, g, shape);
    draw(r, g, new Line2D.Double(b.getX(), b.getY() + top, b.getMaxX(), b.getY() + top));
    draw(r, g, new Line2D.Double(b.getX(), b.getMaxY() - bottom, b.getMaxX(), b.getMaxY() - bottom));
    final L[] markers = Bpmn.getMarkers(r);
    double mx = b.getCenterX() - (markers.length * (JA.MARKER + 2) - 2) / 2;
    g.setColor(iconColor(r));
    g.setStroke(new BasicStroke(1));
    for (L m : markers) {
      JA.marker(g, m, new Rectangle2D.Double(mx, b.getMaxY() - bottom - JA.MARKER - 3, JA.MARKER, JA.MARKER));
      mx += JA.MARKER + 2;
    }
  }
}
