package y.H.B.D;

import java.util.ArrayList;
import java.util.Collection;

/** Writes the realizers of edges as data (key type "edgegraphics"); base of the other view data keys. */
public class k implements y.H.B.A.e {
  /**
   * Written as the yfiles.type attribute of the key.
   */
  private final String type;

  /** The edge graphics key. */
  public k() {
    this("edgegraphics");
  }

  /** A key of the given type. */
  protected k(String type) {
    this.type = type;
  }

  /** Before nested content. */
  public y.H.B.A.E ă() {
    return y.H.B.A.E.ā;
  }

  /** The type attribute of the key. */
  public Collection Ă() {
    Collection c = new ArrayList();
    c.add(new y.H.B.A.I("yfiles.type", null, type));
    return c;
  }

  /** No data attributes. */
  public Collection ā() {
    // A new list on each call, so callers may change it.
    return new ArrayList();
  }

  /** Skips owners that are not edges of a display graph. */
  public boolean ā(y.H.B.A.D_2 context) {
    // True means skip. Only edges of a display graph are written.
    return !(context.Ĉ() instanceof y.A.J && context.ĉ() instanceof y.I.fA);
  }

  /** No key content. */
  public void Ă(y.H.B.A.D_2 context) {
  }

  /** Writes the edge's realizer. */
  public void ă(y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    // The casts rely on the check above having skipped every other owner.
    context.Ą(((y.I.fA) context.ĉ()).ė((y.A.J) context.Ĉ()));
  }
}
