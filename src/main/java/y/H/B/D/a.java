package y.H.B.D;

import org.w3c.dom.Node;

import y.I.$A;

/** Configurable edge realizers (y.I.$A) as GenericEdge elements: configuration name and style properties. */
public class a extends S {
  /** Called for a configurable edge realizer read with a configuration (looked up by this class in the read context). */
  public interface A_2 {
    /** Called after the configuration of the realizer was set from the element. */
    void ā(Node element, $A realizer, y.H.B.B.B_2 context);
  }

  /** Creates the serializer. */
  public a() {
    super("GenericEdge");
  }

  /** Creates a configurable edge realizer. */
  public y.I.y_2 ā(Node e, y.H.B.B.Q context) {
    return new $A();
  }

  /** Writes configurable edge realizers. */
  public boolean ā(y.I.y_2 r, y.H.B.A.D_2 context) {
    return r instanceof $A;
  }

  /** Writes the configuration. */
  public void ā(y.I.y_2 r, y.H.B.A.J out, y.H.B.A.D_2 context) {
    out.Ă("configuration", (($A) r).getConfiguration());
  }

  /** Writes the content of all edge realizers, then the style properties. */
  public void Ă(y.I.y_2 r, y.H.B.A.J out, y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    super.Ă(r, out, context);
    u.style((($A) r).getStyleProperties(), out, context);
  }

  /** Reads the content of all edge realizers, then the configuration and style properties. */
  public void ā(y.I.y_2 r, Node e, y.H.B.B.Q context) throws y.H.B.B.a {
    // The shared edge content is read first, so the configuration is set on a realizer whose path,
    // line and labels are already in place.
    super.ā(r, e, context);
    $A g = ($A) r;
    String cfg = u.attr(e, "configuration");
    // Without a configuration attribute the realizer keeps its current one and no callback runs;
    // style properties are read either way.
    if (cfg != null) {
      g.setConfiguration(cfg);
      // The callback runs after setConfiguration, so it sees the configuration read from the
      // element.
      A_2 cb = (A_2) context.ā(A_2.class);
      if (cb != null) {
        cb.ā(e, g, context);
      }
    }
    u.style(e, g.getStyleProperties(), context);
  }
}
