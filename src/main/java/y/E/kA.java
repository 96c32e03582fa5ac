package y.E;

import java.awt.Graphics2D;

import y.I.F;
import y.I.y_2;

/** List and table cell renderer that draws an arrow (a y.I.F) at the end of a short edge. */
public class kA extends k {

  /** Creates the renderer. */
  public kA() {
    super(60, 20);
  }

  @Override
  protected void paintValue(Graphics2D g) {
    if (value instanceof F) {
      // A fresh realizer on each paint, drawn in the cell's foreground so it follows the
      // selection.
      y_2 realizer = new y_2();
      realizer.setLineColor(getForeground());
      realizer.setTargetArrow((F) value);
      paintEdge(g, realizer);
    }
  }
}
