package y.H.B.D;

import org.w3c.dom.Node;

/**
 * Proxy realizers (y.I.R) as ProxyAutoBoundsNode elements: a Realizers element holding the contained realizers and
 * the index of the active one.
 */
public class Q extends P {
  private final boolean all;

  /** Writes only the active realizer. */
  public Q() {
    this(false);
  }

  /** Writes all contained realizers (true) or only the active one (false). */
  public Q(boolean all) {
    super("ProxyAutoBoundsNode");
    this.all = all;
  }

  /** Creates a proxy realizer. */
  public y.I.MA Ă(Node e, y.H.B.B.Q context) {
    return new y.I.R();
  }

  /** Writes proxy realizers. */
  public boolean ā(y.I.MA r, y.H.B.A.D_2 context) {
    return r instanceof y.I.R;
  }

  /** Writes the contained realizers. */
  public void Ă(y.I.MA r, y.H.B.A.J out, y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    y.I.R p = (y.I.R) r;
    int active = 0;
    for (int i = 0; i < p.realizerCount(); i++) {
      // When the delegate is none of the contained realizers, index 0 is taken as active.
      active = p.getRealizer(i) == p.getRealizerDelegate() ? i : active;
    }
    // With all unset, only the active realizer is written, so it sits at index 0 and active is
    // written as 0.
    out.ă("Realizers", u.Y).Ă("active", String.valueOf(all ? active : 0));
    for (int i = 0; i < p.realizerCount(); i++) {
      if (all || i == active) {
        context.Ą(p.getRealizer(i));
      }
    }
    out.ă();
  }

  /** Reads the contained realizers; they are not given to the node themselves. */
  public void ā(y.I.MA r, Node e, y.H.B.B.Q context) throws y.H.B.B.a {
    y.I.R p = (y.I.R) r;
    Node list = u.child(e, "Realizers");
    // The property is set on a new context built from the current one rather than on the current
    // one.
    y.H.B.B.Q inner = new y.H.B.B.Q(context);
    inner.setProperty(t.ā, Boolean.TRUE);
    // A missing Realizers element or active attribute makes index 0 active.
    int i = 0, active = (int) (list == null ? 0 : u.num(list, "active", 0));
    for (Node c = list == null ? null : list.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c.getNodeType() == Node.ELEMENT_NODE) {
        Object m = inner.ā(inner, c, y.I.MA.class);
        // i counts only children read as realizers, so active indexes those; an index beyond the
        // count leaves the delegate unset.
        if (m instanceof y.I.MA) {
          p.addRealizer((y.I.MA) m);
          if (i++ == active) {
            p.setRealizerDelegate((y.I.MA) m);
          }
        }
      }
    }
  }
}
