package y.I;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/** Paint context support: the rendering hint that carries a paint context (set by exporters). */
public class tB {

  /** Key of the paint context hint. */
  public static final RenderingHints.Key ę = new RenderingHints.Key(0x7942) {
    // Accepts any value, so a paint context of any type can be set.
    public boolean isCompatibleValue(Object o) {
      return true;
    }
  };

  private tB() {
  }

  /** Whether selection marks are painted: only on screen, that is, while no paint context is set. */
  public static boolean ą(Graphics2D g) {
    return g.getRenderingHint(ę) == null;
  }
}
