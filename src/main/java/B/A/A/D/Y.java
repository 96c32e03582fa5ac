package B.A.A.D;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * A menu entry that performs an action.
 */
public class Y implements M {
  private final B.A.A.V.W node;
  private final Action action;

  public Y(B.A.A.V.W node, Action action) {
    this.node = node;
    this.action = action;
  }

  public JMenuItem ą() {
    JMenuItem item = new JMenuItem(action);
    // Subclasses adjust the fresh item here; each call to ą builds a new item.
    Ă(item, action);
    return item;
  }

  /** Sets up the item made for the action; does nothing by default. */
  protected void Ă(JMenuItem menuItem, Action action) {
  }
}
