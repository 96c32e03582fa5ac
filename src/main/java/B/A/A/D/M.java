package B.A.A.D;

import javax.swing.JMenuItem;

/**
 * An entry of a menu built from a tree node.
 */
public interface M {
  /** The menu item. */
  JMenuItem ą();
}
