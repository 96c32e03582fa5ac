package y.G.H;

import java.util.Iterator;
import java.util.List;

/** Cursor over a list of paths. */
public class Z {
  private final Iterator<P> it;
  private P current;

  /** Cursor over the paths of the list. */
  public Z(List<P> paths) {
    it = paths.iterator();
    // Moves onto the first path at once, so ă() is already false for an empty list.
    Ă();
  }

  /** True while the cursor is on a path. */
  public boolean ă() {
    return current != null;
  }

  /** Moves to the next path. */
  public void Ă() {
    // Null marks the end of the list.
    current = it.hasNext() ? it.next() : null;
  }

  /** The current path. */
  public P đ() {
    return current;
  }
}
