package y.H.B.D;

/** Configurable node realizers (y.I.SA) of group nodes as GenericGroupNode elements. */
public class Z extends O {
  /** Called for a configurable node realizer read with a configuration (looked up by this class in the read context). */
  public interface A_2 {
    /** Called after the configuration of the realizer was set from the element. */
    void ā(org.w3c.dom.Node element, y.I.SA realizer, y.H.B.B.B_2 context);
  }

  /** Creates the serializer. */
  public Z() {
    super("GenericGroupNode");
  }

  /** Whether the realizer belongs to a group or folder node. */
  static boolean group(y.I.MA r) {
    y.A.W v = r.getNode();
    y.I.A.A_2 h = v == null ? null : y.I.A.A_2.Ą(v.getGraph());
    // Realizers without a node, or whose graph has no hierarchy, never count as groups.
    return h != null && !h.Ĉ(v);
  }

  /** Creates a configurable group realizer. */
  public y.I.MA Ă(org.w3c.dom.Node e, y.H.B.B.Q context) {
    return new y.I.A.T();
  }

  /** Writes configurable realizers of group nodes (tables have their own serializer, p). */
  public boolean ā(y.I.MA r, y.H.B.A.D_2 context) {
    // The group check is the opposite of O's, so no configurable realizer is claimed by both O and
    // Z.
    return r instanceof y.I.SA && group(r) && !(r instanceof y.I.B.I);
  }
}
