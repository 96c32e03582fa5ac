package y.D;

/** Partition hider: shows one partition of the nodes at a time, as given by a partition id per node. */
public class s extends __ {
  private final y.A.M p;

  /** Hider for the graph, with the partition id of each node given by p. */
  public s(y.A.E g, y.A.M p) {
    super(g);
    this.p = p;
  }

  /** Shows only the nodes whose partition id equals id, with the edges between them. */
  public void ā(Object id) {
    // Everything is shown first, so the previous partition's nodes come back before the others are
    // hidden.
    Ċ();
    java.util.ArrayList l = new java.util.ArrayList();
    for (y.A.F c = g.Ď(); c.ă(); c.Ă()) {
      // A null id throws. Nodes for which the provider gives null are hidden, together with their
      // edges.
      if (!id.equals(p.Ą(c.ĉ()))) {
        l.add(c.ĉ());
      }
    }
    ā(l);
  }

  /** Hides the whole graph until a partition is shown. */
  public void ą() {
    Ć();
  }

  /** Shows the whole graph again. */
  public void Ĉ() {
    Ċ();
  }
}
