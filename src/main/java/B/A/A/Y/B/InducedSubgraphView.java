package B.A.A.Y.B;

import y.D.t;
import y.I.fA;
import y.I.LayoutAction;

/** Local view that shows the selected nodes with the groups that contain them and the edges between them. */
public class InducedSubgraphView extends F {
  LocalViews createLocalView(fA graph, t.E factory, fA target) {
    return new HandleWrapper(new LayoutAction.InducedSubgraphLayouter(graph, factory, target) {
      protected void doLayout() {
        super.doLayout();
        // Runs after the base layout, on the graph that layout built.
        ensureWithinLimits(getTargetGraph());
      }
    });
  }
}
