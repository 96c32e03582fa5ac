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
        // a closed folder hides its content in the editor's graph, not in the excerpt
        for (y.A.F c = getTargetGraph().Ď(); c.ă(); c.Ă()) {
          // Every item the iteration yields is made visible in the excerpt's graph.
          getTargetGraph().ğ(c.ĉ()).setVisible(true);
        }
        // Runs last, after visibility has been reset.
        ensureWithinLimits(getTargetGraph());
      }
    });
  }
}
