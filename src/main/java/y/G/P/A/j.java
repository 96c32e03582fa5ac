package y.G.P.A;

import y.A.K;
import y.G.RA;

/** Layerer that runs another layerer and then renumbers its layers from 0, leaving out empty layers. */
public class j implements Layerer {
  private final Layerer core;

  /** Wraps the layerer. */
  public j(Layerer core) {
    this.core = core;
  }

  public int ā(RA graph, K layer) {
    // The core's returned count is not used; the count is rebuilt from the layers the nodes
    // actually use.
    core.ā(graph, layer);
    // The TreeSet sorts the used layers and drops duplicates: layers 3, 7, 7, 9 become 0, 1, 1, 2.
    final java.util.TreeSet used = new java.util.TreeSet();
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      used.add(layer.ā(it.ĉ()));
    }
    final java.util.List sorted = new java.util.ArrayList(used);
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      layer.ā(it.ĉ(), sorted.indexOf(layer.ā(it.ĉ())));
    }
    return sorted.size();
  }
}
