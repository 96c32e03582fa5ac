package B.A.A.Y.B;

import y.D.t;
import y.I.fA;

/** Local view that shows the selected nodes and their neighbours (successors and predecessors, one step); hierarchy-aware, it also shows the groups around them. */
public class NeighborhoodView extends F {
  LocalViews createLocalView(fA graph, t.E factory, fA target) {
    // Wraps the layout action directly; no ensureWithinLimits call is added here.
    return new ActionHandle(newLayoutAction(graph, factory, target));
  }
}
