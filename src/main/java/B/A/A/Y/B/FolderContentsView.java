package B.A.A.Y.B;

import y.D.t;
import y.I.fA;
import y.I.LayoutAction;

/** Local view that shows the contents of the selected folders and groups. */
public class FolderContentsView extends F {
  LocalViews createLocalView(fA graph, t.E factory, fA target) {
    return new HandleWrapper(new LayoutAction.FolderLayouter(graph, factory, target) {
      protected void doLayout() {
        super.doLayout();
        ensureWithinLimits(getTargetGraph());
      }
    });
  }
}
