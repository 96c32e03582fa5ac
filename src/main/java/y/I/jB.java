package y.I;

import javax.swing.JPopupMenu;

/** The popup mode: a press shows the popup menu for the item under the pointer, if there is one. */
public class jB extends eB {
  /** Shows the popup for the hit at the press point and ends. */
  public void Ć(double x, double y) {
    JPopupMenu menu = getPopup(Č(x, y));
    if (menu != null && đ != null) {
      menu.show(Ď.ń(), đ.getX(), đ.getY());
    }
    // The mode ends after every press, whether or not a menu was shown.
    ċ();
  }

  /** The popup menu for the hit; null (the default) shows none. */
  protected JPopupMenu getPopup(JC hit) {
    return null;
  }
}
