package y.I.B;

import java.awt.event.MouseEvent;

import y.A.W;
import y.I.JC;
import y.I.MA;
import y.I.SA;
import y.I.U;
import y.I.aA;
import y.I.fA;

/**
 * Base of the mouse input handlers of table nodes. As the mouse input part of a table's
 * configuration it is asked for a press on the table: it remembers the view and the table and
 * offers itself as the input handle if the subclass takes the point; the handle is given up after
 * the event it acts on.
 */
public abstract class M implements y.I.x, SA.M {
  /** The view of the current press, or null. */
  protected U Ē;
  /** The table under the current press, or null. */
  protected I ē;

  /** Whether the handler takes a press at the point on the current table. */
  public abstract boolean ā(double x, double y);

  /** Remembers the view and the table and returns this handler if it takes the point, else null. */
  public y.I.x ā(MA r, U view, double x, double y, JC hit) {
    // The view and table are set before ā(x, y) runs, so subclasses can read Ē and ē there. Both
    // stay set even when the point is declined.
    Ē = view;
    // The table is found through the node of the hit, with proxy realizers unwrapped. A table
    // behind delegates still counts, and any other realizer leaves ē null.
    final MA table = Ē(view.ă(), hit.Ė());
    ē = table instanceof I ? (I) table : null;
    return ā(x, y) ? this : null;
  }

  /** The node of the hit, or null. */
  protected static W Ē(JC hit) {
    return hit == null ? null : hit.Ė();
  }

  /** The realizer of the node, the delegate of proxy realizers; null for no node. */
  protected static MA Ē(fA graph, W node) {
    MA r = node == null ? null : graph.ğ(node);
    // Follows a chain of proxies to its end, so the result is never a proxy.
    while (r instanceof y.I.R) {
      r = ((y.I.R) r).getRealizerDelegate();
    }
    return r;
  }

  /**
   * Whether the point hits the column or row (an I.K or I.L) of the table: its header, or with
   * the flag anywhere in it.
   */
  protected boolean Ē(I table, Object part, double x, double y, boolean whole) {
    final I.Part p = (I.Part) part;
    final java.awt.geom.Rectangle2D b = p.Č();
    // The header is the top strip of height p.insets.Ą for a column and the left strip of width
    // p.insets.ă for a row. Example: a column at y 100 with Ą 20 has its header at y 100 up to
    // 120.
    return b.contains(x, y) && (whole || (p.column ? y < b.getY() + p.insets.Ą : x < b.getX() + p.insets.ă));
  }

  /** Whether the event is a double click with the left button. */
  protected boolean ľ(aA event) {
    return Ę(event) && event.ā().getClickCount() == 2;
  }

  /** Whether the event is a press of the left button. */
  protected boolean Ę(aA event) {
    final MouseEvent e = event.ā();
    return e.getID() == MouseEvent.MOUSE_PRESSED && javax.swing.SwingUtilities.isLeftMouseButton(e);
  }

  /** Finishes the handling: gives up the view and the table. */
  protected void Ă() {
    Ē();
  }

  /** Forgets the view and the table. */
  void Ē() {
    Ē = null;
    ē = null;
  }
}
