package y.G.Q;

import y.G.DA;
import y.G.RA;

/**
 * Group node stage: hides the group nodes of a grouped graph from its core layouter and fits
 * them around their children afterwards (when on).
 */
public class E extends DA {
  private boolean on = true;

  /** Switches the hiding of group nodes on or off. */
  public void Ƽ(boolean on) {
    this.on = on;
  }

  public boolean ā(RA graph) {
    return Ň(graph);
  }

  public void Ă(RA graph) {
    // Graphs that are not grouped, and all graphs when hiding is off, skip the group bounds stage.
    if (on && K.ă(graph)) {
      new B_2(η()).Ă(graph);
    } else {
      ň(graph);
    }
  }
}
