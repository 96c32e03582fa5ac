package y.I;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/** Bend painter part of generic edges: small squares on the bends of a selected edge (not in exports). */
public class WB implements $A.G {
  /** Paints the bend handles. */
  public void ā(y_2 r, Graphics2D g) {
    if (r.isSelected() && tB.ą(g)) {
      g.setColor(Color.darkGray);
      for (int i = 0; i < r.bendCount(); i++) {
        // The 5 by 5 square spans x-2 to x+3, so the bend point lies on its centre pixel.
        g.fill(new Rectangle2D.Double(r.getBend(i).getX() - 2, r.getBend(i).getY() - 2, 5, 5));
      }
    }
  }
}
