package y.I;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/** Hierarchy actions of a view: open folders (L) and close groups (D_2). */
public class CC {
  private CC() {
  }

  /** Base of the hierarchy actions: runs on the graph of the view, over the nodes it accepts. */
  abstract static class Base extends AbstractAction {
    final U view;
    m filter;

    Base(U view) {
      this.view = view;
    }

    /** Sets the filter of the edges straightened after the change. */
    public void ā(m filter) {
      this.filter = filter;
    }

    /** The nodes of the graph, taken before the hierarchy changes. */
    static List nodes(fA graph) {
      // The nodes are copied before the loop because opening or closing changes the graph while it
      // is traversed.
      List l = new ArrayList();
      for (y.A.F c = graph.Ď(); c.ă(); c.Ă()) {
        l.add(c.ĉ());
      }
      return l;
    }

    /** Straightens the edges at the node that the filter accepts, then tells the hierarchy listeners. */
    void changed(y.A.W v, fA graph) {
      // With no filter the bends stay as they are.
      if (filter != null) {
        for (y.A.Y c = v.edges(); c.ă(); c.Ă()) {
          if (filter.ā(c.ċ(), graph)) {
            // Clearing the bends lets the edge run straight between its new ends.
            graph.ė(c.ċ()).clearBends();
          }
        }
      }
      // Fired once for each opened or closed node.
      graph.fireHierarchyChange();
    }
  }

  /** Opens the folders the action accepts (all selected folders by default). */
  public static class L extends Base {
    /** The action on the view. */
    public L(U view) {
      super(view);
    }

    /** Whether the action opens the node: a selected folder. */
    protected boolean ą(fA graph, y.A.W v) {
      return graph.ğ(v).isSelected();
    }

    /** Opens the accepted folders of the view's graph. */
    public void ą(U view) {
      fA graph = view.ă();
      y.I.A.A_2 h = graph.Ŋ();
      // Without a hierarchy manager nothing opens, but graph.œ() still runs.
      if (h != null) {
        for (Object o : nodes(graph)) {
          y.A.W v = (y.A.W) o;
          // ą is the override point that narrows which nodes open. By default every selected node
          // passing h.Ă is opened.
          if (h.Ă(v) && ą(graph, v)) {
            ă(v, graph);
          }
        }
      }
      // Runs once after all changes, even when no node changed.
      graph.œ();
    }

    /** Opens the folder: its content shows again. */
    public void ă(y.A.W v, fA graph) {
      graph.Ŋ().ĉ(v);
      changed(v, graph);
    }

    public void actionPerformed(ActionEvent e) {
      ą(view);
    }
  }

  /** Closes the groups the action accepts (all selected open groups by default). */
  public static class D_2 extends Base {
    /** The action on the view. */
    public D_2(U view) {
      super(view);
    }

    /** Whether the action closes the node: a selected open group. */
    protected boolean ć(fA graph, y.A.W v) {
      return graph.ğ(v).isSelected();
    }

    /** Closes the accepted groups of the view's graph. */
    public void ĉ(U view) {
      fA graph = view.ă();
      y.I.A.A_2 h = graph.Ŋ();
      if (h != null) {
        for (Object o : nodes(graph)) {
          y.A.W v = (y.A.W) o;
          // A node is closed only if h.Ę holds and h.Ă does not, and the ć override also accepts
          // it.
          if (h.Ę(v) && !h.Ă(v) && ć(graph, v)) {
            Ą(v, graph);
          }
        }
      }
      // Runs once after all changes, even when no node changed.
      graph.œ();
    }

    /** Closes the group: its content is hidden. */
    public void Ą(y.A.W v, fA graph) {
      graph.Ŋ().ę(v);
      changed(v, graph);
    }

    public void actionPerformed(ActionEvent e) {
      ĉ(view);
    }
  }
}
