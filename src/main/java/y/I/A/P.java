package y.I.A;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import y.A.W;

/**
 * Tree model of a grouping hierarchy: the root is the graph, the children of the graph are its top
 * level nodes and the children of a group or folder are its direct members, in comparator order.
 */
public class P implements TreeModel {
  private final A_2 hierarchy;
  private final List<TreeModelListener> listeners = new ArrayList<TreeModelListener>();
  /**
   * Child lists are built lazily per parent and cleared only in ā, so hierarchy changes show only
   * after ā is called again.
   */
  private final Map<Object, List<Object>> children = new HashMap<Object, List<Object>>();
  private Comparator<Object> order;

  /** The tree model of the hierarchy. */
  public P(A_2 hierarchy) {
    this.hierarchy = hierarchy;
  }

  /** Sets the order of siblings and rebuilds the tree. */
  public void ā(Comparator<Object> order) {
    this.order = order;
    children.clear();
    // A structure change at the root makes views reload the whole tree.
    TreeModelEvent e = new TreeModelEvent(this, new Object[] {getRoot()});
    // Notifying a copy lets a listener remove itself during the call.
    for (TreeModelListener l : new ArrayList<TreeModelListener>(listeners)) {
      l.treeStructureChanged(e);
    }
  }

  private List<Object> children(Object parent) {
    List<Object> l = children.get(parent);
    if (l == null) {
      l = new ArrayList<Object>();
      // A node for which Ĉ is true gets no children, the same test isLeaf uses; the root asks for
      // the top-level nodes with null.
      if (parent == getRoot() || !hierarchy.Ĉ((W) parent)) {
        for (y.A.F c = hierarchy.ă(parent == getRoot() ? null : (W) parent); c.ă(); c.Ă()) {
          l.add(c.ĉ());
        }
      }
      if (order != null) {
        Collections.sort(l, order);
      }
      children.put(parent, l);
    }
    return l;
  }

  public Object getRoot() {
    return hierarchy.ą();
  }

  public Object getChild(Object parent, int index) {
    return children(parent).get(index);
  }

  public int getChildCount(Object parent) {
    return children(parent).size();
  }

  public boolean isLeaf(Object node) {
    // Every node but the root must be a W.
    return node != getRoot() && hierarchy.Ĉ((W) node);
  }

  /** Sets the edited value as the label text of the node. */
  public void valueForPathChanged(TreePath path, Object value) {
    Object node = path.getLastPathComponent();
    // Only when the root is a y.I.fA is the text set and an event sent; otherwise the edit is
    // dropped.
    if (node instanceof W && getRoot() instanceof y.I.fA) {
      ((y.I.fA) getRoot()).ā((W) node, String.valueOf(value));
      TreeModelEvent e = new TreeModelEvent(this, path);
      for (TreeModelListener l : new ArrayList<TreeModelListener>(listeners)) {
        l.treeNodesChanged(e);
      }
    }
  }

  public int getIndexOfChild(Object parent, Object child) {
    // -1 when the child is not under the parent.
    return children(parent).indexOf(child);
  }

  public void addTreeModelListener(TreeModelListener l) {
    listeners.add(l);
  }

  public void removeTreeModelListener(TreeModelListener l) {
    listeners.remove(l);
  }
}
