package y.G.P.A;

import java.util.ArrayList;
import java.util.List;

import y.G.RA;

/**
 * Stage of the hierarchic layouter: it runs once the nodes have their layers and their order in
 * the layers, before coordinates are assigned, and may read the layout data and ask for port
 * sides. Stages added with {@link #ā($A)} run after this one.
 */
public abstract class $A {
  private final List next = new ArrayList();

  /** Adds a stage that runs after this one. */
  public void ā($A stage) {
    // Stages run in the order they were added.
    next.add(stage);
  }

  /** Runs the stage: this base runs the added stages in turn. */
  public void Ă(RA graph, a grid, W layoutData, DA specialEdgeLayout) {
    // A subclass that overrides Ă must call super, or the added stages no longer run. They all
    // share the same grid, data and sides.
    for (Object o : next) {
      (($A) o).Ă(graph, grid, layoutData, specialEdgeLayout);
    }
  }
}
