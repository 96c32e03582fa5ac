package B.A.A.B.I;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import y.A.W;

/**
 * The selection state of an editor's graph. When updated it tells its listeners of the
 * properties "selectedNodes" and "selectedEdges" (source: this state) if those changed.
 */
public class D_2 {
  private final B.A.A.B.J.E<?> editor;
  private final PropertyChangeSupport support = new PropertyChangeSupport(this);
  private List<Object> nodes = new ArrayList<Object>(), edges = new ArrayList<Object>();

  /** The selection state of the editor. */
  public D_2(B.A.A.B.J.E<?> editor) {
    this.editor = editor;
  }

  /** Adds a listener. */
  public void ā(PropertyChangeListener l) {
    support.addPropertyChangeListener(l);
  }

  /** Removes a listener. */
  public void Ă(PropertyChangeListener l) {
    support.removePropertyChangeListener(l);
  }

  /** Reads the selection of the editor's graph again; if fire, tells the listeners what changed. */
  public void ā(boolean fire) {
    y.I.fA graph = editor.ū();
    // Fresh lists on every update: the old lists are replaced, never cleared, so old values handed
    // to listeners or callers stay as they were.
    List<Object> n = new ArrayList<Object>(), e = new ArrayList<Object>();
    for (y.A.F c = graph.Ŕ(); c.ă(); c.Ă()) {
      n.add(c.ĉ());
    }
    for (y.A.Y c = graph.ō(); c.ă(); c.Ă()) {
      e.add(c.ċ());
    }
    List<Object> oldNodes = nodes, oldEdges = edges;
    nodes = n;
    edges = e;
    // With fire false the state is still updated, only without telling anyone.
    if (fire) {
      // PropertyChangeSupport skips equal old and new values, and list equality compares elements
      // in order, so an unchanged selection tells no listener.
      support.firePropertyChange("selectedNodes", oldNodes, n);
      support.firePropertyChange("selectedEdges", oldEdges, e);
    }
  }

  /** Whether nodes are selected. */
  public boolean ĉ() {
    return !nodes.isEmpty();
  }

  /** Whether edges are selected. */
  public boolean ħ() {
    return !edges.isEmpty();
  }

  /** Whether anything (nodes or edges) is selected. */
  public boolean Đ() {
    return ĉ() || ħ();
  }

  /** Whether exactly one node is selected. */
  public boolean Ģ() {
    return nodes.size() == 1;
  }

  /** The first selected node, or null. */
  public W Ĥ() {
    // The first in the order of the graph's selection cursor.
    return nodes.isEmpty() ? null : (W) nodes.get(0);
  }

  /** Whether a selected node is a group or folder. */
  public boolean ď() {
    // Stays false when nothing is selected or the graph has no hierarchy manager.
    y.I.A.A_2 h = editor.ū().Ŋ();
    for (Object v : nodes) {
      if (h != null && !h.Ĉ((W) v)) {
        return true;
      }
    }
    return false;
  }

  /** Cursor over the selected nodes. */
  public y.A.I Į() {
    return new y.A.V(nodes).Ÿ();
  }

  /** The selected nodes. */
  public List<Object> nodes() {
    // Returned as is, not copied.
    return nodes;
  }

  /** The selected edges. */
  public List<Object> edges() {
    return edges;
  }
}
