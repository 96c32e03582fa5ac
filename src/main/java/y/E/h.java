package y.E;

import java.awt.Graphics2D;
import java.awt.Stroke;

/** List and table cell renderer that draws a line type (a stroke) as a horizontal line. */
public class h extends k {

  /** Creates the renderer. */
  public h() {
    super(60, 20);
  }

  @Override
  protected void paintValue(Graphics2D g) {
    if (value instanceof Stroke) {
      g.setColor(getForeground());
      g.setStroke((Stroke) value);
      // A horizontal line across the cell, 4 pixels in from each side, at half the height.
      g.drawLine(4, getHeight() / 2, getWidth() - 4, getHeight() / 2);
    }
  }
}
