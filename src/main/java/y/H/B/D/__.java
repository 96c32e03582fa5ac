package y.H.B.D;

/** Writes the realizers of nodes as data (key type "nodegraphics"). */
public class __ extends k {
  /** The node graphics key. */
  public __() {
    super("nodegraphics");
  }

  /** Skips owners that are not nodes of a display graph. */
  public boolean ā(y.H.B.A.D_2 context) {
    // Both checks are needed: writing casts the owner to a node and the graph to y.I.fA.
    return !(context.Ĉ() instanceof y.A.W && context.ĉ() instanceof y.I.fA);
  }

  /** Writes the node's realizer. */
  public void ă(y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    context.Ą(((y.I.fA) context.ĉ()).ğ((y.A.W) context.Ĉ()));
  }
}
