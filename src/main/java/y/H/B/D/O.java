package y.H.B.D;

import org.w3c.dom.Node;

import y.I.SA;

/** Configurable node realizers (y.I.SA) as GenericNode elements: configuration name and style properties. */
public class O extends P {
  /** Creates the serializer. */
  public O() {
    this("GenericNode");
  }

  O(String name) {
    super(name);
  }

  /** Creates a configurable realizer. */
  public y.I.MA Ă(Node e, y.H.B.B.Q context) {
    return new SA();
  }

  /** Writes configurable realizers of nodes that are not groups (tables have their own serializer, p). */
  public boolean ā(y.I.MA r, y.H.B.A.D_2 context) {
    // Group realizers are left to Z and y.I.B.I realizers are excluded, so O and Z never both
    // claim one realizer.
    return r instanceof SA && !Z.group(r) && !(r instanceof y.I.B.I);
  }

  /** Writes the visibility and the configuration. */
  public void ā(y.I.MA r, y.H.B.A.J out, y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    super.ā(r, out, context);
    out.Ă("configuration", ((SA) r).getConfiguration());
  }

  /** Writes the content of all node realizers, then the style properties. */
  public void Ă(y.I.MA r, y.H.B.A.J out, y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    super.Ă(r, out, context);
    u.style(((SA) r).getStyleProperties(), out, context);
  }

  /** Reads the content of all node realizers, then the configuration and style properties. */
  public void ā(y.I.MA r, Node e, y.H.B.B.Q context) throws y.H.B.B.a {
    super.ā(r, e, context);
    Ă((SA) r, e, context);
  }

  /** Reads the configuration (substituting the default for unknown ones) and the style properties. */
  protected void Ă(SA r, Node e, y.H.B.B.B_2 context) throws y.H.B.B.a {
    String cfg = u.attr(e, "configuration");
    // Without a configuration attribute the realizer keeps its current one and no callback runs;
    // style properties are read either way.
    if (cfg != null) {
      r.setConfiguration(cfg);
      // The callback runs after setConfiguration, so it sees the configuration read from the
      // element.
      Z.A_2 cb = (Z.A_2) context.ā(Z.A_2.class);
      if (cb != null) {
        cb.ā(e, r, context);
      }
    }
    u.style(e, r.getStyleProperties(), context);
  }
}
