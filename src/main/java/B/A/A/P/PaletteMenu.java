/*
 * Builds a submenu of palette entries: Ă returns null for default palettes or when no
 * configuration context exists, and otherwise an item whose action runs NA on that context with
 * the node's name. Items show the name, shortened if long, with the full name as tool tip and an
 * icon when available.
 */
package B.A.A.P;

import B.A.A.B.H.NA;
import B.A.A.V.W;

import java.awt.event.ActionEvent;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Palette sub menu with an item for each non-default palette node.
 */
public class PaletteMenu extends B.A.A.D.Q {
  public PaletteMenu(final W node) {
    super(node);
  }

  @Override
  protected B.A.A.D.M Ă(final W node) {
    final B.A.A.R.B.C_2 configContext = B.A.A.R.K.Ą().Ă();
    // The configuration context is captured now, so the action later runs against this context.
    return configContext == null || PaletteRegistry.isDefaultPalette(node.ĕ()) ? null : new PaletteMenuItem(node, new AbstractAction(node.ĕ()) {
      public void actionPerformed(final ActionEvent e) {
        final NA action = (NA) (new NA()).ā(B.A.A.__.C_2.ā(new Object[]{configContext}));
        action.ā(node.ĕ());
        action.actionPerformed(e);
      }
    });
  }

  @Override
  protected int ā(final W node) {
    // Reverses the node's position, e.g. with 5 entries index 0 yields 4 and index 4 yields 0.
    final int i = Č.Ē().indexOf(node);
    return Č.Ē().size() - 1 - i;
  }

  /**
   * The menu item for a specific palette node.
   *
   * @see PaletteMenu
   */
  private static class PaletteMenuItem extends B.A.A.D.Y {
    private final W node;

    private PaletteMenuItem(final W node, final Action action) {
      super(node, action);
      this.node = node;
    }

    @Override
    protected void Ă(final JMenuItem menuItem, final Action action) {
      String menuName = node.ĕ();
      // shorten long names to their last 40 characters
      if (menuName.length() > 40) {
        // A 50-character name becomes "..." plus its characters 10 to 49.
        menuName = "..." + menuName.substring(menuName.length() - 40, menuName.length());
      }
      menuItem.setText(menuName);
      menuItem.setToolTipText(node.ĕ());

      B.A.A.R.C_2 iconCache = node.ā(B.A.A.R.C_2.class);
      if (iconCache == null) {
        return;
      }
      try {
        Icon icon = B.A.A.R.N.ā().ā(iconCache);
        menuItem.setIcon(icon);
      } catch (MissingResourceException e) {
        menuItem.setIcon(null);
      }
    }
  }
}
