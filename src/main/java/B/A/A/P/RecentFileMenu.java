/*
 * Shows recently used files as menu items. Each item's model element supplies a file path that an
 * HA action receives, and the item displays only the file's name with a fixed icon.
 */
package B.A.A.P;

import B.A.A.B.H.HA;

import java.io.File;
import java.util.MissingResourceException;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class RecentFileMenu extends B.A.A.D.Q {

  public RecentFileMenu(final B.A.A.V.W rfmw) {
    super(rfmw);
  }

  protected B.A.A.D.M ć(B.A.A.V.W m) {
    final String filePath = m.ĕ();
    return new B.A.A.D.Y(m, new HA(filePath)) {
      protected void Ă(JMenuItem menuItem, Action action) {
        final String name = new File(filePath).getName();
        // Long names keep their last 40 characters behind "...". For example, a 50-character name
        // shows its characters 11 to 50.
        if (name.length() > 40) {
          menuItem.setText("..." + name.substring(name.length() - 40, name.length()));
        } else {
          menuItem.setText(name);          
        }
        try {
          menuItem.setIcon(B.A.A.R.N.ā().ā(B.A.A.B.J.Q.Ş));          
        } catch (MissingResourceException mre) {
          menuItem.setIcon(null);
        }
      }
    };
  }

  protected B.A.A.D.Q Ĉ(B.A.A.V.W rfmw) {
    return new RecentFileMenu(rfmw);
  }
}
