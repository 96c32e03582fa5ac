package y.I.A;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Group node realizer: a shape node that can be open or closed (with a size of its own when closed), keeps its
 * bounds around its children (auto-bounds) and shows its state in a small box in the upper left corner.
 */
public class G extends y.I.g implements B_2 {

  boolean closed, autoBounds = true;
  /**
   * The open size stays 0 until the group is first closed; the closed size defaults to 50 by 50.
   */
  double closedWidth = 50, closedHeight = 50, openWidth, openHeight;
  y.J.R insets = new y.J.R(15, 15, 15, 15);

  /** Creates an open group realizer. */
  public G() {
    setFillColor(new Color(242, 242, 242));
    setSize(80, 60);
  }

  /** Creates a copy of the given realizer. */
  public G(y.I.MA r) {
    super(r);
    if (r instanceof G) {
      G o = (G) r;
      // The insets object is shared with the original, not copied.
      closed = o.closed; autoBounds = o.autoBounds; insets = o.insets;
      closedWidth = o.closedWidth; closedHeight = o.closedHeight; openWidth = o.openWidth; openHeight = o.openHeight;
    }
  }

  /** Returns a copy of this realizer. */
  public y.I.MA createCopy() {
    return new G(this);
  }

  /** Whether the group is closed. */
  public boolean isGroupClosed() {
    return closed;
  }

  /** Opens or closes the group; the size switches between the open and the closed size. */
  public void setGroupClosed(boolean c) {
    // Acting only on a change keeps a repeated close from overwriting the saved open size with the
    // closed size.
    if (c != closed) {
      closed = c;
      if (c) {
        openWidth = getWidth();
        openHeight = getHeight();
        setSize(closedWidth, closedHeight);
      } else {
        // An open size of 0 (never closed) keeps the current size.
        setSize(openWidth > 0 ? openWidth : getWidth(), openHeight > 0 ? openHeight : getHeight());
      }
    }
  }

  /** Sets the width of the closed group. */
  public void setClosedWidth(double w) {
    closedWidth = w;
  }

  /** Sets the height of the closed group. */
  public void setClosedHeight(double h) {
    closedHeight = h;
  }

  /** The auto-bounds feature: this realizer. */
  public B_2 getAutoBoundsFeature() {
    return this;
  }

  public boolean isAutoBoundsEnabled() { return autoBounds; }
  public void setAutoBoundsEnabled(boolean b) { autoBounds = b; }
  public y.J.R getAutoBoundsInsets() { return insets; }
  public void setAutoBoundsInsets(y.J.R i) { insets = i; }

  /** Union of the children's bounds, grown by the insets. */
  public Rectangle2D getMinimalAutoBounds() {
    // A negative width marks "no children"; it stays negative when nothing is added, and the width
    // test below relies on that.
    Rectangle2D r = new Rectangle2D.Double(0, 0, -1, -1);
    y.I.fA g = Ĥ();
    A_2 h = g == null ? null : g.Ŋ();
    // A closed group reports no children, so its minimal bounds are empty.
    if (h != null && !closed) {
      for (y.A.F c = h.ă(getNode()); c.ă(); c.Ă()) {
        g.ğ(c.ĉ()).calcUnionRect(r);
      }
    }
    if (r.getWidth() >= 0) {
      // Example: children union (10, 20, 100, 50) with insets 15 gives (-5, 5, 130, 80).
      r.setFrame(r.getX() - insets.ă, r.getY() - insets.Ą, r.getWidth() + insets.ă + insets.Ă,
          r.getHeight() + insets.Ą + insets.ā);
    }
    return r;
  }

  /** Paints the shape and the open/closed state box. */
  protected void paintNode(Graphics2D gfx) {
    super.paintNode(gfx);
    // A 9 by 9 box 3 units in from the corner; the minus is always drawn, and the vertical bar
    // that makes it a plus only when closed.
    double x = getX() + 3, t = getY() + 3;
    gfx.setColor(Color.white);
    gfx.fill(new Rectangle2D.Double(x, t, 9, 9));
    gfx.setColor(Color.black);
    gfx.setStroke(y.I.uA.ċ);
    gfx.draw(new Rectangle2D.Double(x, t, 9, 9));
    gfx.draw(new Line2D.Double(x + 2, t + 4.5, x + 7, t + 4.5));
    if (closed) {
      gfx.draw(new Line2D.Double(x + 4.5, t + 2, x + 4.5, t + 7));
    }
  }
}
