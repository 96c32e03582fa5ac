package B.A.A.Y.B;

import y.D.t;
import y.I.fA;
import y.I.LayoutAction;

/** Local view that shows the nodes that share a group with the selected nodes. */
public class ReachableView extends F {
  LocalViews createLocalView(fA graph, t.E factory, fA target) {
    return new HandleWrapper(new LayoutAction.ReachableLayouter(graph, factory, target) {
      protected void doLayout() {
        super.doLayout();
        // Runs after the base layout, so the limits apply to the finished excerpt.
        ensureWithinLimits(getTargetGraph());
      }
    });
  }
}
