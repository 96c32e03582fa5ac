package B.A.A.Y.B;

import y.D.t;
import y.I.fA;
import y.I.LayoutAction;

/** Local view that shows the selected edges with their end nodes. */
public class AdjacentEdgesView extends F {
  LocalViews createLocalView(fA graph, t.E factory, fA target) {
    return new HandleWrapper(new LayoutAction.AdjacentEdgeLayouter(graph, factory, target) {
      protected void doLayout() {
        super.doLayout();
        // Runs after the base layout, so the limits apply to the finished excerpt.
        ensureWithinLimits(getTargetGraph());
      }
    });
  }
}
