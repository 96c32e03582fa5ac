package y.I;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** The selection box mode: a drag opens a box, and the release selects what lies inside. */
public class SB extends eB {
  private double sx;
  private double sy;
  private Rectangle2D.Double box;
  private final PA painter = new PA() {
    public void ā(Graphics2D g) {
      if (box != null) {
        Graphics2D c = (Graphics2D) g.create();
        // Translucent fill, so the graph stays visible under the box.
        c.setColor(new Color(0, 0, 255, 40));
        c.fill(box);
        c.setColor(Color.BLUE);
        // The stroke width is 1 / zoom, so the outline stays one pixel wide at any zoom. Example:
        // at zoom 2 it is 0.5 world units.
        c.setStroke(new BasicStroke((float) (1 / Ď.Ŕ())));
        c.draw(box);
        c.dispose();
      }
    }

    public Rectangle getBounds() {
      // An empty rectangle (negative size) when there is no box.
      return box == null ? new Rectangle(0, 0, -1, -1) : box.getBounds();
    }
  };

  /** Starts the box. */
  public void ē(double x, double y) {
    sx = x;
    sy = y;
    box = new Rectangle2D.Double(x, y, 0, 0);
    Ď.ć(painter);
    Ć(true);
  }

  /** Resizes the box. */
  public void č(double x, double y) {
    if (box != null) {
      // setFrameFromDiagonal normalises the corners, so dragging left or up still gives a positive
      // size.
      box.setFrameFromDiagonal(sx, sy, x, y);
      Ď.Ą();
    }
  }

  /** Selects what the box encloses and ends. */
  public void Ă(double x, double y) {
    if (box != null) {
      č(x, y);
      // The bounds must be taken before end() clears the box. getBounds rounds outward to whole
      // units.
      Rectangle r = box.getBounds();
      end();
      ā(r, ā(Ć));
    }
    ċ();
  }

  private void end() {
    box = null;
    Ď.Ċ(painter);
    Ć(false);
  }

  /** Drops the box and ends. */
  public void ā() {
    if (box != null) {
      end();
    }
    ċ();
  }

  /**
   * Selects the nodes, bends and edges (both ends inside) in the world rectangle; with extend the selection is
   * added to, otherwise replaced.
   */
  protected void ā(Rectangle r, boolean extend) {
    fA g = ē();
    // Without extend, the old selection is cleared first.
    if (!extend) {
      g.ł();
    }
    for (y.A.F c = g.Ď(); c.ă(); c.Ă()) {
      // A node is selected only when its whole bounding box lies inside.
      if (r.contains(g.ğ(c.ĉ()).getBoundingBox())) {
        g.ā(c.ĉ(), true);
      }
    }
    for (y.A.Y c = g.ą(); c.ă(); c.Ă()) {
      y.A.J e = c.ċ();
      // This test runs after the node loop, so it sees the nodes just selected.
      if (g.Ġ(e.source()) && g.Ġ(e.target())) {
        g.Ă(e, true);
      }
      for (KA b = g.ė(e).bends(); b.ă(); b.Ă()) {
        // Bends are tested as points; Rectangle.contains excludes the right and bottom edges.
        if (r.contains(b.Č().getX(), b.Č().getY())) {
          g.ā(b.Č(), true);
        }
      }
    }
    g.œ();
  }
}
