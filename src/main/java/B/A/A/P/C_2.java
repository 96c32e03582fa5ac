package B.A.A.P;

import B.A.A.B.M.Template;
import B.A.A.V.W;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Builds popup menus of the entries of the active palette sections, one submenu per section; a
 * chosen entry is handed over as a node carrying a copy of its realizer.
 */
public class C_2 {
  /**
   * All false by default: nothing is offered until a kind is switched on.
   */
  private boolean nodes, edges, groups;
  /**
   * By default every entry passes the filter.
   */
  private y.D.H filter = o -> true;

  /** Whether node entries are offered. */
  public void Ă(boolean b) {
    nodes = b;
  }

  /** Whether edge entries are offered. */
  public void ă(boolean b) {
    edges = b;
  }

  /** Whether group node entries are offered. */
  public void ā(boolean b) {
    groups = b;
  }

  /** The filter of the offered entries (it is given the realizers). */
  public y.D.H ą() {
    return filter;
  }

  /** Sets the filter of the offered entries. */
  public void ā(y.D.H filter) {
    this.filter = filter;
  }

  /** The menu of all offered entries. */
  public JPopupMenu ā(d callback) {
    return ā(Object.class, callback);
  }

  /** The menu of the offered entries whose realizer is of the type. */
  public JPopupMenu ā(Class type, final d callback) {
    final JPopupMenu menu = new JPopupMenu();
    // An array so the listeners can set it; it tells a cancel after a choice apart from a plain
    // cancel.
    final boolean[] chosen = {false};
    for (String id : PaletteRegistry.getInstance().getActivePalettes()) {
      final W section = PaletteRegistry.findPaletteNode(id);
      final JMenu sub = new JMenu(R.ą(section));
      for (final W entry : section.Ą("entries").Ē()) {
        final Template t = entry.ā(Template.class);
        // Entries whose template gives no realizer are never offered.
        final Object r = t instanceof B.A.A.B.M.D_2 ? ((B.A.A.B.M.D_2) t).ā()
            : t instanceof B.A.A.B.M.E ? ((B.A.A.B.M.E) t).ā() : null;
        // Group templates are checked first, so group entries follow the groups switch, not the
        // nodes switch.
        final boolean offered = t instanceof B.A.A.B.M.I ? groups : t instanceof B.A.A.B.M.E ? edges : nodes;
        if (r != null && offered && type.isInstance(r) && filter.ā(r)) {
          final JMenuItem item = new JMenuItem(entry.ĕ(), e.icon(t));
          item.addActionListener(e -> {
            chosen[0] = true;
            // The callback gets a copy of the realizer, so changes to the node leave the entry
            // unchanged.
            callback.ā(new B.A.A.V.T(entry.ĕ(), r instanceof y.I.MA ? ((y.I.MA) r).createCopy()
                : ((y.I.y_2) r).createCopy()), false);
          });
          sub.add(item);
        }
      }
      // A section without offered entries gets no submenu.
      if (sub.getItemCount() > 0) {
        menu.add(sub);
      }
    }
    menu.addPopupMenuListener(new PopupMenuListener() {
      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      }

      // Cancel reaches the callback only when no entry was chosen.
      public void popupMenuCanceled(PopupMenuEvent e) {
        if (!chosen[0]) {
          callback.ā();
        }
      }
    });
    return menu;
  }
}
