package B.A.A.D;

import B.A.A.V.W;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * A menu with an entry for each child of a tree node, rebuilt whenever it opens: a child with
 * children gives a submenu, a child carrying an action gives an item for it.
 */
public class Q extends JMenu implements M {
  /** The node. */
  protected final W Č;
  private final B.A.A.__.O context;

  public Q(W node) {
    this(node, B.A.A.__.C_2.ā());
  }

  /** A menu whose actions are bound to the given context. */
  public Q(W node, B.A.A.__.O context) {
    super(B.A.A.L.D_2.ā().ā(node).ā(node.ĕ() + ".name"));
    Č = node;
    this.context = context;
    // Rebuilding on every open keeps the entries in step with the node's current children.
    addMenuListener(new MenuListener() {
      public void menuSelected(MenuEvent e) {
        rebuild();
      }

      public void menuDeselected(MenuEvent e) {
      }

      public void menuCanceled(MenuEvent e) {
      }
    });
  }

  void rebuild() {
    removeAll();
    List<W> children = new ArrayList<W>(Č.Ē());
    // By default the order of Ē() is kept; subclasses override ā to reorder.
    children.sort(Comparator.comparingInt(this::ā));
    for (W child : children) {
      M entry = Ă(child);
      // A child that gives no entry is left out of the menu.
      if (entry != null) {
        add(entry.ą());
      }
    }
  }

  /** Builds the entries anew before a key press reaches them, so their accelerators work while the menu is closed. */
  protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
    // Skipped while the popup is open, where removeAll would replace the items being shown.
    if (e.getID() == KeyEvent.KEY_PRESSED && !isPopupMenuVisible()) {
      rebuild();
    }
    return super.processKeyBinding(ks, e, condition, pressed);
  }

  public JMenuItem ą() {
    return this;
  }

  /**
   * The entry for a child, or null for none. A child whose "menuClass" attribute names a subclass
   * of Q gets a menu of that class.
   */
  protected M Ă(W child) {
    B.A.A.F.C_2 attributes = child.ā(B.A.A.F.C_2.class);
    Object menuClass = attributes == null ? null : attributes.ā("menuClass");
    if (menuClass != null) {
      try {
        // The attribute must be a String naming a subclass of Q; anything else fails with a cast
        // exception.
        Class<?> type = Class.forName((String) menuClass);
        try {
          // A constructor that takes the context is preferred; a class built from the node alone
          // does not get this menu's context.
          return (Q) type.getConstructor(W.class, B.A.A.__.O.class).newInstance(child, context);
        } catch (NoSuchMethodException e) {
          return (Q) type.getConstructor(W.class).newInstance(child);
        }
      } catch (ReflectiveOperationException e) {
        // A named class that cannot be loaded or built stops the menu build with an unchecked
        // exception.
        throw new IllegalStateException("cannot create menu " + menuClass, e);
      }
    }
    return child.ē() ? Ĉ(child) : ć(child);
  }

  /** The entry for a child without children: its action bound to the context, or null. */
  protected M ć(W child) {
    Action action = child.ā(Action.class);
    if (action == null) {
      return null;
    }
    // An F action is copied for this context, so the shared action stays unbound.
    if (action instanceof B.A.A.K.A.F) {
      action = ((B.A.A.K.A.F) action).ā(context);
    }
    B.A.A.K.P.ā().ā(action, context, B.A.A.L.D_2.ā().ā(child));
    return new Y(child, action);
  }

  /** The submenu for a child with children. */
  protected Q Ĉ(W child) {
    return new Q(child, context);
  }

  /** The sort key of a child: its position among the children. */
  protected int ā(W child) {
    return Č.Ē().indexOf(child);
  }
}
