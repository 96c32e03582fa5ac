package y.I;

import java.util.ArrayList;
import java.util.List;

/** Mouse input part that asks several mouse input parts in turn; the first handle offered wins. */
public class DA implements SA.M {
  private final List parts = new ArrayList();

  /** Adds a mouse input part; parts added first are asked first. */
  public void ā(SA.M part) {
    parts.add(part);
  }

  /** The handle of the first part that offers one, or null. */
  public x ā(MA r, U view, double x, double y, JC hit) {
    for (Object o : parts) {
      final x h = ((SA.M) o).ā(r, view, x, y, hit);
      if (h != null) {
        return h;
      }
    }
    return null;
  }
}
