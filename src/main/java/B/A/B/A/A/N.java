/*
 * Paints a conversation node as a filled hexagon whose top and bottom edges run from a quarter to
 * three quarters of the width, with side corners at half height, then the collapsed marker when
 * the node's markers hold L.Ă.
 */
package B.A.B.A.A;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import y.I.MA;

/**
 * Conversation shape: a hexagon, with a thick border for a call conversation and the collapsed
 * marker at the bottom for a sub-conversation.
 */
public class N extends J {
  void Ă(MA r, Graphics2D g, Rectangle2D b) {
    final double x = b.getX(), y = b.getY(), w = b.getWidth(), h = b.getHeight();
    final GeneralPath hexagon = new GeneralPath();
    hexagon.moveTo((float) (x + w / 4), (float) y);
    hexagon.lineTo((float) (x + 3 * w / 4), (float) y);
    hexagon.lineTo((float) (x + w), (float) (y + h / 2));
    hexagon.lineTo((float) (x + 3 * w / 4), (float) (y + h));
    hexagon.lineTo((float) (x + w / 4), (float) (y + h));
    hexagon.lineTo((float) x, (float) (y + h / 2));
    hexagon.closePath();
    fill(r, g, hexagon);
    // A call conversation gets a 3-unit stroke in the line colour or black; otherwise draw uses
    // the node's line type and skips the outline without a line colour.
    if (Bpmn.getConversationType(r) == A_2.CALL) {
      g.setColor(r.getLineColor() != null ? r.getLineColor() : java.awt.Color.black);
      g.setStroke(new BasicStroke(3));
      g.draw(hexagon);
    } else {
      draw(r, g, hexagon);
    }
    if (L.Ă(Bpmn.getMarkers(r))) {
      g.setColor(iconColor(r));
      g.setStroke(new BasicStroke(1));
      // A 40 by 34 box at (0, 0) puts the 10-unit marker at (15, 22).
      JA.marker(g, L.Ă, new Rectangle2D.Double(b.getCenterX() - JA.MARKER / 2, y + h - JA.MARKER - 2, JA.MARKER, JA.MARKER));
    }
  }
}
