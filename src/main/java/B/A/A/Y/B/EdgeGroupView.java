package B.A.A.Y.B;

import y.D.t;
import y.I.fA;
import y.I.LayoutAction;

/** Local view that shows the selected edges with the other edges that leave their source nodes or enter their target nodes. */
public class EdgeGroupView extends F {
  LocalViews createLocalView(fA graph, t.E factory, fA target) {
    return new HandleWrapper(new LayoutAction.EdgeGroupLayouter(graph, factory, target) {
      protected void doLayout() {
        super.doLayout();
        // Runs after the base layout, on the graph that layout built.
        ensureWithinLimits(getTargetGraph());
      }
    });
  }
}
