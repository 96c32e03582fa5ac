package y.I;

import java.util.ArrayList;
import java.util.List;

/**
 * Mouse input part made of several mouse input parts: its handle joins the handles the parts
 * offer at the point, and each event goes to the first of them (in the order the parts were added)
 * that takes it.
 */
public class DA implements SA.M {
  private final List parts = new ArrayList();

  /** Adds a mouse input part; parts added first are asked first. */
  public void ā(SA.M part) {
    parts.add(part);
  }

  /** The joined handle of the parts that offer one at the point, or null if none does. */
  public x ā(MA r, U view, double px, double py, JC hit) {
    final List offered = new ArrayList();
    for (Object o : parts) {
      final x h = ((SA.M) o).ā(r, view, px, py, hit);
      if (h != null) {
        offered.add(h);
      }
    }
    if (offered.size() < 2) {
      return offered.isEmpty() ? null : (x) offered.get(0);
    }
    return new x() {
      private x current;

      public boolean ā(aA e) {
        for (Object o : offered) {
          if (((x) o).ā(e)) {
            current = (x) o;
            return true;
          }
        }
        return false;
      }

      public void Ă(aA e) {
        current.Ă(e);
      }
    };
  }
}
