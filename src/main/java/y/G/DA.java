package y.G;

/** Abstract layout stage: runs its own work around a core layouter. */
public abstract class DA implements R_2 {
  private l core;

  protected DA() {
  }

  protected DA(l core) {
    this.core = core;
  }

  /** The core layouter. */
  public l η() {
    return core;
  }

  /** Sets the core layouter. */
  public void Ą(l core) {
    this.core = core;
  }

  /** Whether there is no core layouter or it can lay out the graph. */
  protected boolean Ň(RA graph) {
    // With no core nothing restricts the graph.
    return η() == null || η().ā(graph);
  }

  /** Lays out the graph with the core layouter, if there is one. */
  protected void ň(RA graph) {
    // Without a core this stage does nothing to the graph.
    if (η() != null) {
      η().Ă(graph);
    }
  }
}
