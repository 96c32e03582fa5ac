package B.A.B.A.A;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import y.I.MA;

/**
 * Content of an activity: a rounded rectangle whose border shows the activity type (double for a
 * transaction, dotted for an event sub-process, thick for a call activity), with the markers in a
 * row at the bottom centre; sub-processes, transactions and call activities show the collapsed or
 * expanded marker of their type. The collapsed or expanded marker is the hot spot.
 */
public class JA extends J {
  /** Size of a marker. */
  static final double MARKER = 10;

  void Ă(MA r, Graphics2D g, Rectangle2D b) {
    // Corner arcs are 12 wide and 12 high.
    final RoundRectangle2D shape = new RoundRectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight(), 12, 12);
    fill(r, g, shape);
    final v type = Bpmn.getActivityType(r);
    final a kind = Bpmn.typeOf(r);
    // This branch is checked first, so a call activity gets the 3-wide border even if it also
    // matches the dotted or double cases. This border uses black when the node has no line colour.
    if (type == v.CALL_ACTIVITY || kind == a.ĭ || kind == a.ň || kind == a.Ĉ) {
      g.setColor(r.getLineColor() != null ? r.getLineColor() : java.awt.Color.black);
      g.setStroke(new BasicStroke(3));
      g.draw(shape);
    } else if (type == v.EVENT_SUB_PROCESS || kind == a.ģ || kind == a.Ħ || kind == a.Ĵ) {
      g.setColor(r.getLineColor() != null ? r.getLineColor() : java.awt.Color.black);
      g.setStroke(y.I.uA.ė);
      g.draw(shape);
    } else {
      draw(r, g, shape);
      // The inner border sits 3 in on every side with smaller corners (8), so the two borders run
      // parallel.
      if (type == v.TRANSACTION || kind == a.ĺ || kind == a.Ĩ || kind == a.ķ) {
        draw(r, g, new RoundRectangle2D.Double(b.getX() + 3, b.getY() + 3, b.getWidth() - 6, b.getHeight() - 6, 8, 8));
      }
    }
    final L[] markers = shown(r);
    // Icon colour and a thin stroke are set once for the whole row of markers.
    g.setColor(iconColor(r));
    g.setStroke(new BasicStroke(1));
    for (int i = 0; i < markers.length; i++) {
      marker(g, markers[i], box(b, markers.length, i));
    }
  }

  /** The markers shown: the node's markers, led by the collapsed or expanded marker of its type if it has one. */
  static L[] shown(MA r) {
    final L[] m = Bpmn.getMarkers(r);
    final a t = Bpmn.typeOf(r);
    // The markers are kept unchanged for type a.ċ, for types where a.Ą is false, and when a
    // collapsed or expanded marker is already there.
    if (t == a.ċ || !a.Ą(t) || L.ą(m)) {
      return m;
    }
    final L[] all = new L[m.length + 1];
    // The added marker goes first, so it takes the leftmost box.
    all[0] = a.ă(t, m) ? L.Ă : L.EXPANDED;
    System.arraycopy(m, 0, all, 1, m.length);
    return all;
  }

  /** The box of the i-th of n markers in a row at the bottom centre of the box. */
  static Rectangle2D box(Rectangle2D b, int n, int i) {
    // Markers are 10 wide with 2 between them, and the row of n * 12 - 2 is centred, 3 above the
    // bottom. Three markers span 34, so the first starts 17 left of the centre.
    return new Rectangle2D.Double(b.getCenterX() - (n * (MARKER + 2) - 2) / 2 + i * (MARKER + 2), b.getMaxY() - MARKER - 3,
        MARKER, MARKER);
  }

  /** The box of the collapsed or expanded marker; empty without one. */
  Rectangle2D hot(MA r) {
    final L[] m = shown(r);
    for (int i = 0; i < m.length; i++) {
      if (m[i] == L.Ă || m[i] == L.EXPANDED) {
        // Same count and index as the painting uses, so the hot spot lies exactly on the painted
        // marker.
        return box(ŧ(r), m.length, i);
      }
    }
    // An empty rectangle contains no point, so no click hits it.
    return new Rectangle2D.Double();
  }

  /** The markers need a row at the bottom. */
  y.J.J ŭ(MA r) {
    final int n = shown(r).length;
    // Three markers need 3 * 12 + 6 = 42 by 16; with no markers the row needs no height.
    return new y.J.J(n * (MARKER + 2) + 6, n > 0 ? MARKER + 6 : 0);
  }

  /** Paints the marker into the box. */
  static void marker(Graphics2D g, L m, Rectangle2D b) {
    final double x = b.getX(), y = b.getY(), w = b.getWidth(), cx = b.getCenterX(), cy = b.getCenterY();
    switch (m) {
      case Ă:
      case EXPANDED:
        g.draw(b);
        // Both markers get the minus; the vertical bar added for collapsed turns it into a plus.
        g.draw(new Line2D.Double(x + 2, cy, x + w - 2, cy));
        if (m == L.Ă) {
          g.draw(new Line2D.Double(cx, y + 2, cx, y + w - 2));
        }
        break;
      case LOOP:
        g.draw(new java.awt.geom.Arc2D.Double(x, y, w, w, -45, 270, java.awt.geom.Arc2D.OPEN));
        g.draw(new Line2D.Double(cx + w / 3, cy + w / 3, cx + w / 3, cy + w / 2));
        break;
      case PARALLEL:
      case SEQUENTIAL:
        for (int i = 0; i < 3; i++) {
          // With w = 10 the three lines lie at 1, 5 and 9.
          final double d = i * w / 2.5 + 1;
          g.draw(m == L.PARALLEL ? new Line2D.Double(x + d, y, x + d, y + w) : new Line2D.Double(x, y + d, x + w, y + d));
        }
        break;
      case AD_HOC:
        final GeneralPath tilde = new GeneralPath();
        tilde.moveTo((float) x, (float) cy);
        tilde.quadTo((float) (x + w / 4), (float) (cy - w / 3), (float) cx, (float) cy);
        tilde.quadTo((float) (x + 3 * w / 4), (float) (cy + w / 3), (float) (x + w), (float) cy);
        g.draw(tilde);
        break;
      // Only compensation is left for this case.
      default:
        final GeneralPath rewind = new GeneralPath();
        rewind.moveTo((float) x, (float) cy);
        rewind.lineTo((float) cx, (float) y);
        rewind.lineTo((float) cx, (float) (y + w));
        rewind.closePath();
        rewind.moveTo((float) cx, (float) cy);
        rewind.lineTo((float) (x + w), (float) y);
        rewind.lineTo((float) (x + w), (float) (y + w));
        rewind.closePath();
        g.draw(rewind);
    }
  }

  /** Draws an envelope into the box, filled for a thrown message. */
  static void envelope(Graphics2D g, Rectangle2D b, boolean filled) {
    // The envelope body is two thirds of the height, centred vertically.
    final Rectangle2D e = new Rectangle2D.Double(b.getX(), b.getY() + b.getHeight() / 6, b.getWidth(), b.getHeight() * 2 / 3);
    final GeneralPath flap = new GeneralPath();
    flap.moveTo((float) e.getX(), (float) e.getY());
    flap.lineTo((float) e.getCenterX(), (float) e.getCenterY());
    flap.lineTo((float) e.getMaxX(), (float) e.getY());
    if (filled) {
      g.fill(e);
      final java.awt.Color c = g.getColor();
      // The flap is drawn white on the filled body, then the colour is restored for later drawing.
      g.setColor(java.awt.Color.white);
      g.draw(flap);
      g.setColor(c);
    } else {
      g.draw(e);
      g.draw(flap);
    }
  }

  /** Draws a small circle into the box. */
  static void circle(Graphics2D g, Rectangle2D b, boolean filled) {
    final Ellipse2D e = new Ellipse2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight());
    if (filled) {
      g.fill(e);
    } else {
      g.draw(e);
    }
  }
}
