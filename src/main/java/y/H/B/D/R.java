package y.H.B.D;

import org.w3c.dom.Node;

/** Group node realizers (y.I.A.G) as GroupNode elements, with the group state and the insets of their content. */
public class R extends V {
  /** Creates the serializer. */
  public R() {
    super("GroupNode");
  }

  /** Creates a group realizer. */
  public y.I.MA Ă(Node e, y.H.B.B.Q context) {
    return new y.I.A.G();
  }

  /** Writes group realizers. */
  public boolean ā(y.I.MA r, y.H.B.A.D_2 context) {
    return r instanceof y.I.A.G;
  }

  /** Writes the shape realizer's content, then State and Insets. */
  public void Ă(y.I.MA r, y.H.B.A.J out, y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    super.Ă(r, out, context);
    y.I.A.G gr = (y.I.A.G) r;
    out.ă("State", u.Y).Ă("closed", String.valueOf(gr.isGroupClosed()))
        .Ă("autoResize", String.valueOf(gr.isAutoBoundsEnabled())).ă();
    context.Ą(gr.getAutoBoundsInsets());
  }

  /** Reads State, then the shape realizer's content (so a closed group keeps the size read), then Insets. */
  public void ā(y.I.MA r, Node e, y.H.B.B.Q context) throws y.H.B.B.a {
    y.I.A.G gr = (y.I.A.G) r;
    Node n = u.child(e, "State");
    if (n != null) {
      gr.setGroupClosed("true".equals(u.attr(n, "closed")));
      gr.setAutoBoundsEnabled(!"false".equals(u.attr(n, "autoResize")));
    }
    super.ā(r, e, context);
    n = u.child(e, "Insets");
    Object i = n == null ? null : context.ā(n);
    if (i instanceof y.J.R) {
      gr.setAutoBoundsInsets((y.J.R) i);
    }
  }
}
