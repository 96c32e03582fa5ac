package y.I.A;

import java.awt.event.MouseEvent;

import y.A.W;
import y.I.MA;
import y.I.U;
import y.I.aA;

/** Handles that open and close group nodes. */
public class C_2 {
  /**
   * Handle of a group node's open/close hot spot: a press on the hot spot closes the open group or
   * opens the closed one through the graph's hierarchy manager.
   */
  public abstract static class B_2 implements y.I.x {
    /** Opens and closes group nodes, also switching the state of their group realizers. */
    public static class O {
      /** Closes the group node. */
      public void ā(W v) {
        set(v, true);
      }

      /** Opens the closed group node. */
      public void Ă(W v) {
        set(v, false);
      }

      /**
       * The hierarchy is switched before the realizer; without a hierarchy only the realizer
       * changes. Only a T realizer in a y.I.fA graph has its own state switched here.
       */
      private static void set(W v, boolean closed) {
        final A_2 h = A_2.Ą(v.getGraph());
        if (h != null) {
          if (closed) {
            h.ę(v);
          } else {
            h.ĉ(v);
          }
        }
        if (v.getGraph() instanceof y.I.fA && ((y.I.fA) v.getGraph()).ğ(v) instanceof T) {
          ((T) ((y.I.fA) v.getGraph()).ğ(v)).setGroupClosed(closed);
        }
      }
    }

    /** The realizer of the group node. */
    protected final MA Ē;
    /** The view. */
    protected final U ē;

    /** Creates the handle of the realizer's node in the view. */
    public B_2(MA realizer, U view) {
      Ē = realizer;
      ē = view;
    }

    /** Whether the point lies on the hot spot of the realizer. */
    protected abstract boolean ā(MA r, double x, double y);

    /** Closes the open group node. */
    protected void ā(W node, A_2 hierarchy) {
      // The hierarchy argument is not passed on; O looks it up again from the node's graph.
      new O().ā(node);
    }

    /** Opens the closed group node. */
    protected void Ă(W node, A_2 hierarchy) {
      new O().Ă(node);
    }

    /** Takes a left press on the hot spot. */
    public boolean ā(aA e) {
      // Only a press with the left button counts; releases, drags and other buttons are ignored.
      return e.ā().getID() == MouseEvent.MOUSE_PRESSED && javax.swing.SwingUtilities.isLeftMouseButton(e.ā())
          && ā(Ē, e.ă(), e.ĉ());
    }

    /** Closes or opens the group of the node. */
    public void Ă(aA e) {
      final W n = Ē.getNode();
      // A realizer not bound to a node, or a graph without a hierarchy, makes the handle do
      // nothing.
      final A_2 h = n == null ? null : A_2.Ą(n.getGraph());
      if (h != null && ā(e)) {
        // True leads to opening, false to closing.
        if (h.Ă(n)) {
          Ă(n, h);
        } else {
          ā(n, h);
        }
        ē.ă().œ();
      }
    }
  }
}
