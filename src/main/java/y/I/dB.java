package y.I;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Node painter that draws a drop shadow under the node and then the node with the painter it wraps.
 */
public class dB implements SA.L {
  /**
   * An alpha of 64 out of 255 is about a quarter opaque.
   */
  private static final Color SHADOW = new Color(0, 0, 0, 64);
  private final SA.L painter;

  public dB(SA.L painter) {
    this.painter = painter;
  }

  /** Paints the shadow (the wrapped painter's shape in translucent grey, offset by 3) and the node. */
  public void Ă(MA r, Graphics2D g) {
    // The colours are saved so the finally block can restore them even if the shadow paint throws.
    Color fill = r.getFillColor(), fill2 = r.getFillColor2(), line = r.getLineColor();
    r.setFillColor(SHADOW);
    r.setFillColor2(null);
    r.setLineColor(null);
    // The shadow is painted with the fast painter at an offset of 3, and the offset is undone
    // before the node itself is painted.
    g.translate(3, 3);
    try {
      painter.ā(r, g);
    } finally {
      g.translate(-3, -3);
      r.setFillColor(fill);
      r.setFillColor2(fill2);
      r.setLineColor(line);
    }
    // The node is painted after the shadow, so it lies on top.
    painter.Ă(r, g);
  }

  /** Paints the node quickly, without shadow. */
  public void ā(MA r, Graphics2D g) {
    painter.ā(r, g);
  }
}
