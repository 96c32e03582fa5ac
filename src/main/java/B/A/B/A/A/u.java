/*
 * Paints an artifact in the given box by its element type: a bracket for annotations, a cylinder
 * for data stores, a rounded frame for groups, and for any other type a data object page with an
 * optional arrow and a centred marker row.
 */
package B.A.B.A.A;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import y.I.MA;

/**
 * Artifact shape: a data object (a page with a folded corner, an arrow for input and output and
 * its markers at the bottom), a data store (a cylinder), a text annotation (an open bracket) or a
 * group (a dashed rounded rectangle).
 */
public class u extends J {
  void Ă(MA r, Graphics2D g, Rectangle2D b) {
    final a type = Bpmn.typeOf(r);
    final double x = b.getX(), y = b.getY(), w = b.getWidth(), h = b.getHeight();
    if (type == a.ANNOTATION) {
      final GeneralPath bracket = new GeneralPath();
      // The arms are 10 long but never wider than the box, so w = 6 gives arms ending at x + 6.
      bracket.moveTo((float) (x + Math.min(10, w)), (float) y);
      bracket.lineTo((float) x, (float) y);
      bracket.lineTo((float) x, (float) (y + h));
      bracket.lineTo((float) (x + Math.min(10, w)), (float) (y + h));
      draw(r, g, bracket);
    } else if (type == a.DATA_STORE) {
      // The ellipse height e is a quarter of the height, at most 10: h = 60 gives 10, h = 20 gives
      // 5.
      final double e = Math.min(h / 4, 10);
      final GeneralPath body = new GeneralPath(new Rectangle2D.Double(x, y + e / 2, w, h - e));
      body.append(new Ellipse2D.Double(x, y + h - e, w, e), false);
      final java.awt.geom.Area area = new java.awt.geom.Area(body);
      area.add(new java.awt.geom.Area(new Ellipse2D.Double(x, y, w, e)));
      fill(r, g, area);
      draw(r, g, area);
      // The top ellipse is redrawn to show its lower rim; the arc is the lower half of an ellipse
      // e/2 lower, a second rim.
      draw(r, g, new Ellipse2D.Double(x, y, w, e));
      draw(r, g, new java.awt.geom.Arc2D.Double(x, y + e / 2, w, e, 180, 180, java.awt.geom.Arc2D.OPEN));
    } else if (type == a.Ą) {
      g.setColor(r.getLineColor() != null ? r.getLineColor() : java.awt.Color.black);
      g.setStroke(r.getLineType());
      g.draw(new RoundRectangle2D.Double(x, y, w, h, 12, 12));
    } else {
      // The fold size c is a third of the shorter side, at most 12: a 30 by 45 box gives 10.
      final double c = Math.min(12, Math.min(w, h) / 3);
      final GeneralPath page = new GeneralPath();
      page.moveTo((float) x, (float) y);
      page.lineTo((float) (x + w - c), (float) y);
      page.lineTo((float) (x + w), (float) (y + c));
      page.lineTo((float) (x + w), (float) (y + h));
      page.lineTo((float) x, (float) (y + h));
      page.closePath();
      fill(r, g, page);
      draw(r, g, page);
      final GeneralPath fold = new GeneralPath();
      fold.moveTo((float) (x + w - c), (float) y);
      fold.lineTo((float) (x + w - c), (float) (y + c));
      fold.lineTo((float) (x + w), (float) (y + c));
      draw(r, g, fold);
      final CA kind = Bpmn.getDataObjectType(r);
      g.setColor(iconColor(r));
      g.setStroke(new BasicStroke(1));
      // Only input and output get the arrow, with true passed just for output.
      if (kind == CA.INPUT || kind == CA.OUTPUT) {
        Z.shape(g, Z.polygon(KA.LINK, new Rectangle2D.Double(x + 3, y + 3, 12, 12)), kind == CA.OUTPUT);
      }
      final L[] markers = Bpmn.getMarkers(r);
      double mx = b.getCenterX() - (markers.length * (JA.MARKER + 2) - 2) / 2;
      for (L m : markers) {
        JA.marker(g, m, new Rectangle2D.Double(mx, y + h - JA.MARKER - 3, JA.MARKER, JA.MARKER));
        mx += JA.MARKER + 2;
      }
    }
  }
}
