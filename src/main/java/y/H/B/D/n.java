package y.H.B.D;

/** Writes node ports as data (key type "portgraphics"): a GenericPort element with the configuration. */
public class n extends k {
  /** The port graphics key. */
  public n() {
    super("portgraphics");
  }

  /** n(String) for the other port keys. */
  n(String type) {
    super(type);
  }

  /** Skips owners that are not node ports. */
  public boolean ā(y.H.B.A.D_2 context) {
    // Replaces the edge check of k: only node port owners get written.
    return !(context.Ĉ() instanceof y.I.eA);
  }

  /** Writes the port's configuration. */
  public void ă(y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    context.ć().ă("GenericPort", u.Y).Ă("configuration", ((y.I.eA) context.Ĉ()).getConfiguration()).ă();
  }
}
