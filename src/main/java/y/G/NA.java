package y.G;

/** Layout stage that runs its core layouter only on graphs the core can lay out. */
public class NA extends DA {
  public NA(l core) {
    super(core);
  }

  /** Any graph is accepted; graphs the core cannot lay out are left as they are. */
  public boolean ā(RA graph) {
    return true;
  }

  public void Ă(RA graph) {
    // With no core, or a core that rejects the graph, the graph is left unchanged.
    if (η() != null && η().ā(graph)) {
      η().Ă(graph);
    }
  }
}
