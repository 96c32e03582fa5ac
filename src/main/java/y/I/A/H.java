package y.I.A;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import y.A.W;

/**
 * Tree selection model of a hierarchy tree (P) that is the node selection of the graph: selecting
 * rows selects their nodes in the graph, and selecting nodes in the graph selects their rows.
 */
public class H extends DefaultTreeSelectionModel {
  private final A_2 hierarchy;
  private final y.I.fA graph;
  /**
   * Guards against feedback: an update from one side would otherwise fire the listener of the
   * other side.
   */
  private boolean syncing;
  private final y.I.d graphListener = e -> {
    // Only selection events of nodes re-read the graph.
    if (!syncing && e.Ą() instanceof W) {
      fromGraph();
    }
  };
  private final TreeSelectionListener treeListener = this::toGraph;

  /** The selection model of the hierarchy's tree. */
  public H(A_2 hierarchy) {
    this.hierarchy = hierarchy;
    this.graph = (y.I.fA) hierarchy.ą();
    graph.ā(graphListener);
    addTreeSelectionListener(treeListener);
    // The tree starts with the graph's current selection.
    fromGraph();
  }

  /** Stops following the graph. */
  public void ā() {
    // Needed to stop the graph from holding this model through its listener.
    graph.Ă(graphListener);
    removeTreeSelectionListener(treeListener);
  }

  private void fromGraph() {
    List<TreePath> paths = new ArrayList<TreePath>();
    for (y.A.F c = graph.Ŕ(); c.ă(); c.Ă()) {
      List<Object> path = new ArrayList<Object>();
      // Each node is prepended while walking up, so the path runs from the top-level ancestor
      // down, under the graph as root, the same shape P gives.
      for (W v = c.ĉ(); v != null; v = hierarchy.ā(v)) {
        path.add(0, v);
      }
      path.add(0, graph);
      paths.add(new TreePath(path.toArray()));
    }
    syncing = true;
    try {
      setSelectionPaths(paths.toArray(new TreePath[paths.size()]));
    } finally {
      syncing = false;
    }
  }

  private void toGraph(TreeSelectionEvent e) {
    if (syncing) {
      return;
    }
    syncing = true;
    graph.Ğ();
    try {
      graph.Ń();
      TreePath[] paths = getSelectionPaths();
      for (int i = 0; paths != null && i < paths.length; i++) {
        // The root path (the graph) is skipped; only node components are selected.
        if (paths[i].getLastPathComponent() instanceof W) {
          graph.ā((W) paths[i].getLastPathComponent(), true);
        }
      }
    } finally {
      graph.č();
      syncing = false;
    }
    graph.œ();
  }
}
