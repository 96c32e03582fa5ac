package B.A.A.D;

import javax.swing.JPopupMenu;

/**
 * A popup menu with an entry for each child of a tree node.
 */
public class S {
  private final B.A.A.V.W node;

  public S(B.A.A.V.W node) {
    this.node = node;
  }

  /** The popup menu, its actions bound to the given context. */
  public JPopupMenu Ċ(B.A.A.__.O context) {
    Q menu = new Q(node, context);
    // Filled now, because the popup is shown without the menu select event that normally rebuilds
    // it.
    menu.rebuild();
    return menu.getPopupMenu();
  }
}
