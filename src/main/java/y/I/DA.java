package y.I;

import java.util.ArrayList;
import java.util.List;

/**
 * Mouse input part made of several mouse input parts: its handle joins the handles the parts
 * offer at the point, and each event goes to all of them that take it, in the order the parts
 * were added.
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
    // A single offer is returned unwrapped, and no offer gives null.
    if (offered.size() < 2) {
      return offered.isEmpty() ? null : (x) offered.get(0);
    }
    return new x() {
      private final List current = new ArrayList();

      public boolean ā(aA e) {
        // Reset for each event, so Ă goes only to the handles that took the latest event.
        current.clear();
        for (Object o : offered) {
          // Every handle is asked, not only the first one that accepts.
          if (((x) o).ā(e)) {
            current.add(o);
          }
        }
        return !current.isEmpty();
      }

      public void Ă(aA e) {
        for (Object o : current) {
          ((x) o).Ă(e);
        }
      }
    };
  }
}
