package y.D;

import java.util.Collection;

/** Cursors over collections. */
public final class R {
  private R() {
  }

  /** Node cursor over a collection of nodes. */
  public static y.A.F ă(Collection c) {
    y.A.V l = new y.A.V();
    l.addAll(c);
    return l.Ɗ();
  }

  /** Edge cursor over a collection of edges. */
  public static y.A.Y ā(Collection c) {
    y.A.A_2 l = new y.A.A_2();
    l.addAll(c);
    return l.Ƈ();
  }
}
