package y.I;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.Vector;

/**
 * An arrow drawn at an edge end. Its shape is given in a frame where the tip lies at the origin and the edge
 * leaves towards positive x; it is rotated onto the edge when painted.
 */
public class F {

  /** No arrow. */
  public static final F ğ = new F("none", null, 0, false);
  /** Standard arrow: a filled triangle with a concave back. */
  public static final F Ī = new F("standard", new double[] {0, 0, 11, -4.5, 8, 0, 11, 4.5}, 8, true);
  /** Delta: a filled triangle. */
  public static final F ĩ = new F("delta", new double[] {0, 0, 11, -4.5, 11, 4.5}, 11, true);
  /** White delta: an outlined triangle. */
  public static final F ĝ = new F("white_delta", new double[] {0, 0, 11, -4.5, 11, 4.5}, 11, false);
  /** Diamond: a filled rhomb. */
  public static final F Ċ = new F("diamond", new double[] {0, 0, 7, -4, 14, 0, 7, 4}, 14, true);
  /** White diamond: an outlined rhomb. */
  public static final F ĉ = new F("white_diamond", new double[] {0, 0, 7, -4, 14, 0, 7, 4}, 14, false);
  /** Plain: two open strokes. */
  public static final F Ĩ = new F("plain", new double[] {11, -4.5, 0, 0, 11, 4.5}, 0, false);
  /** White circle at the end. */
  public static final F Đ = new F("transparent_circle", new double[] {8}, 8, false);
  /** Skewed dash crossing the line near the end. */
  public static final F ī = new F("skewed_dash", new double[] {6, 5, 12, -5}, 0, false);

  /**
   * This order is the order Ć() lists. A new predefined arrow must be added here to be listed.
   */
  private static final F[] ALL = {ğ, Ī, ĩ, ĝ, Ċ, ĉ, Ĩ, Đ, ī};

  private final String name;
  private final double[] outline;
  private final double length;
  private final boolean filled;

  private F(String name, double[] outline, double length, boolean filled) {
    this.name = name;
    this.outline = outline;
    this.length = length;
    this.filled = filled;
  }

  /** All predefined arrows. */
  public static Vector Ć() {
    // A fresh Vector is made on each call, so changing it leaves ALL unchanged.
    return new Vector(java.util.Arrays.asList(ALL));
  }

  /** How far the edge line stops short of the end so that the arrow covers it. */
  public double getArrowLength() {
    // Plain and skewed dash use 0, so the line reaches the end. Standard uses 8, the depth of its
    // concave back, not its full 11.
    return length;
  }

  /** The arrow's name. */
  public String toString() {
    return name;
  }

  /** The outline in the arrow's frame (tip at the origin, edge towards positive x), or null. */
  Shape shape() {
    if (outline == null) {
      return null;
    }
    // A single value is a circle diameter, and the circle starts at the tip. Example: Đ with
    // diameter 8 spans x 0 to 8.
    if (outline.length == 1) {
      return new Ellipse2D.Double(0, -outline[0] / 2, outline[0], outline[0]);
    }
    GeneralPath p = new GeneralPath();
    p.moveTo((float) outline[0], (float) outline[1]);
    for (int i = 2; i < outline.length; i += 2) {
      p.lineTo((float) outline[i], (float) outline[i + 1]);
    }
    // The white variants are closed so they can be filled white. Plain stays an open stroke.
    if (filled || this == ĝ || this == ĉ) {
      p.closePath();
    }
    return p;
  }

  /** Paints the arrow with its tip at (x, y), the edge leaving in the direction (dx, dy). */
  public void paint(Graphics2D g, double x, double y, double dx, double dy) {
    Shape s = shape();
    // A zero direction has no angle, so nothing is drawn.
    if (s == null || dx == 0 && dy == 0) {
      return;
    }
    AffineTransform t = AffineTransform.getTranslateInstance(x, y);
    // rotate(dx, dy) turns positive x onto the direction, so the vector need not be normalised.
    t.rotate(dx, dy);
    s = t.createTransformedShape(s);
    Color c = g.getColor();
    // Outlined arrows with an area are filled white first, so the edge below does not show
    // through. The colour is restored before the outline is drawn.
    if (filled) {
      g.fill(s);
    } else if (this == ĝ || this == ĉ || this == Đ) {
      g.setColor(Color.white);
      g.fill(s);
      g.setColor(c);
    }
    // The outline is always drawn, even over a filled shape.
    g.draw(s);
  }
}
