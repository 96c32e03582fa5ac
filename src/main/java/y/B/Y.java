package y.B;

import y.G.G_2;
import y.G.l;
import y.I.OA;
import y.I.fA;

/**
 * Layout module: a module whose work runs layouters on its graph through a layout executor,
 * created anew for each run by {@link #ě()}.
 */
public abstract class Y extends __ {

  private OA executor;
  private boolean buffered;

  /** Creates a layout module with the given name, author and description. */
  protected Y(String name, String author, String description) {
    super(name, author, description);
  }

  /**
   * Sets whether layouters run buffered: on a copy of the graph, whose result is written back
   * only when the layout succeeds.
   */
  public void Ą(boolean buffered) {
    this.buffered = buffered;
  }

  /** Whether layouters run buffered. */
  public boolean isBuffered() {
    return buffered;
  }

  /** Creates the layout executor of a run. */
  protected OA ě() {
    return new OA();
  }

  /** The layout executor of the current run. */
  public OA ğ() {
    if (executor == null) {
      executor = ě();
    }
    return executor;
  }

  @Override
  public void ā(fA graph) {
    // A fresh executor is made for every run, so nothing set on the executor during an earlier run
    // carries over into this one.
    executor = ě();
    try {
      super.ā(graph);
    } finally {
      // Cleared even when the run throws. A call of ğ() outside a run then creates its own
      // executor, which is kept until the next run ends.
      executor = null;
    }
  }

  /** Runs the layouter on the graph of the module. */
  protected void ā(l layouter) {
    // When buffered, the layouter is wrapped in G_2 before it is handed to the executor.
    ğ().ā(Č(), buffered ? new G_2(layouter) : layouter);
  }
}
