package y.G.M;

import java.util.ArrayList;
import java.util.List;

/** Straight-line router: no bends. */
public class K implements A_2 {
  public List ā(List path, B_2[] layers) {
    // A new list is returned on each call, so callers may add to it.
    return new ArrayList();
  }
}
