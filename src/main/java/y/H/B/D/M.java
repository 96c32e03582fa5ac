package y.H.B.D;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Writes the layout data of edges (key type "edgelayoutdata"): the port constraints and group ids of both
 * ends, taken from the graph's data providers of the y.G.M_2 keys.
 */
public class M extends k {
  /**
   * KEYS and NAMES are parallel: attribute NAMES[i] holds the value of KEYS[i], so both need the
   * same order and length.
   */
  static final Object[] KEYS = {y.G.M_2.ᅓ, y.G.M_2.ᅔ, y.G.M_2.ᅑ, y.G.M_2.ᅒ};
  static final String[] NAMES = {"sourceConstraint", "targetConstraint", "sourceGroup", "targetGroup"};

  /** The edge layout data key. */
  public M() {
    super("edgelayoutdata");
  }

  private static Collection values(y.H.B.A.D_2 context) {
    Collection c = new ArrayList();
    for (int i = 0; i < KEYS.length; i++) {
      y.A.M m = context.ĉ().Ă(KEYS[i]);
      Object v = m == null ? null : m.Ą(context.Ĉ());
      if (v instanceof y.G.j) {
        y.G.j pc = (y.G.j) v;
        // A constraint becomes its side value with "!" appended when strong, e.g. a value of 2
        // that is strong gives "2!".
        v = pc.ց() + (pc.ր() ? "!" : "");
      }
      // Missing providers and null values are skipped, so the element holds only attributes that
      // have data.
      if (v != null) {
        c.add(new y.H.B.A.I(NAMES[i], null, String.valueOf(v)));
      }
    }
    return c;
  }

  /** Skips owners that are not edges or have no layout data. */
  public boolean ā(y.H.B.A.D_2 context) {
    // Writing is skipped when no key yields a value for this edge; values is built again when
    // writing.
    return !(context.Ĉ() instanceof y.A.J) || values(context).isEmpty();
  }

  /** Writes the EdgeLayoutData element: a constraint is the side byte, followed by "!" when strong. */
  public void ă(y.H.B.A.D_2 context) {
    context.ć().ă("EdgeLayoutData", u.Y);
    for (Object a : values(context)) {
      context.ć().ā((y.H.B.A.I) a);
    }
    context.ć().ă();
  }
}
