package y.I;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/** The default label painter: a box with optional background and border, and the text lines in it. */
public class nA implements X.E {

  static final nA DEFAULT = new nA();

  /** The text box: the whole label box. */
  public y.J.M ā(X l) {
    return l.getOrientedBox();
  }

  /** No icon box. */
  public y.J.M Ă(X l) {
    return null;
  }

  /** Paints box and text; a rotated label is turned about the centre of its box. */
  public void ā(X l, Graphics2D g) {
    y.J.L b = l.getBox();
    // The size is computed first, since width and height are read next.
    l.calcSize();
    // Centres a text area of that size in the label box.
    double w = l.width, h = l.height, x = b.Ŝ() + (b.ř() - w) / 2, y = b.ŝ() + (b.Ś() - h) / 2;
    // The transform is saved and put back, so the rotation does not leak into later painting.
    AffineTransform t = g.getTransform();
    if (l.rotationAngle != 0) {
      g.rotate(Math.toRadians(l.rotationAngle), x + w / 2, y + h / 2);
    }
    ā(l, g, x, y, w, h);
    Ă(l, g, x, y, w, h);
    g.setTransform(t);
  }

  /** Fills the background and draws the border (a selected label gets a grey border). */
  public void ā(X l, Graphics2D g, double x, double y, double w, double h) {
    Rectangle2D r = new Rectangle2D.Double(x, y, w, h);
    if (l.backgroundColor != null) {
      g.setColor(l.backgroundColor);
      g.fill(r);
    }
    if (l.lineColor != null || l.selected) {
      g.setColor(l.selected ? java.awt.Color.gray : l.lineColor);
      g.setStroke(uA.ċ);
      g.draw(r);
    }
  }

  /** Draws the text lines, centred, into the box. */
  public void Ă(X l, Graphics2D g, double x, double y, double w, double h) {
    g.setFont(l.font);
    g.setColor(l.textColor);
    java.awt.font.LineMetrics m = l.font.getLineMetrics("Ag", g.getFontRenderContext());
    // The first baseline sits 2 units below the top, plus the font's ascent.
    double ly = y + 2 + m.getAscent();
    // Limit -1 keeps trailing empty strings, so text ending in a newline paints an empty last
    // line.
    for (String s : l.text.split("\n", -1)) {
      double sw = l.font.getStringBounds(s, g.getFontRenderContext()).getWidth();
      g.drawString(s, (float) (x + (w - sw) / 2), (float) ly);
      ly += m.getHeight();
    }
  }
}
