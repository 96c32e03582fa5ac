package B.A.A.B.A;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Opens the properties mapper dialog for the current graph. Apply sets the look of the nodes or
 * edges from their data with the selected style; the styles are kept in the preferences.
 */
public class PropertiesMapperAction extends B.A.A.K.A.F {
  public PropertiesMapperAction() {
    super("PropertiesMapper");
  }

  protected void Ĝ() {
  }

  /** The current graph document, or null. */
  static B.A.A.B.J.G document() {
    B.A.A.R.B.C_2<?> editor = B.A.A.R.K.Ą().Ă();
    Object document = editor == null ? null : editor.Ĵ();
    return document instanceof B.A.A.B.J.G ? (B.A.A.B.J.G) document : null;
  }

  public void ā(ActionEvent e) {
    // Registration comes before the mapper is built.
    S.register();
    final F mapper = new F();
    mapper.reset();
    mapper.update();
    // Without a component source the dialog has no owner, and setLocationRelativeTo(null) centres
    // it on the screen.
    Window owner = e.getSource() instanceof java.awt.Component
        ? SwingUtilities.getWindowAncestor((java.awt.Component) e.getSource()) : null;
    final JDialog dialog = new JDialog(owner, F.text("DialogTitle"));
    JButton apply = new JButton(F.text("ApplyButton"));
    apply.addActionListener(a -> apply(mapper, dialog));
    JButton close = new JButton(F.text("CloseButton"));
    close.addActionListener(a -> dialog.dispose());
    dialog.addWindowListener(new WindowAdapter() {
      // Reached through both the Close button and the window's close box, since both dispose.
      // Clearing the editor and updating come before the styles are stored. A storing failure is
      // only logged.
      public void windowClosed(WindowEvent w) {
        mapper.clearEditor();
        mapper.update();
        try {
          J.ā();
        } catch (IOException ex) {
          B.A.A.I.A_2.ā().ā("Storing mapper styles: " + ex.getMessage());
        }
      }
    });
    JPanel buttons = new JPanel();
    buttons.add(apply);
    buttons.add(close);
    dialog.getContentPane().add(mapper.getComponent(), BorderLayout.CENTER);
    dialog.getContentPane().add(buttons, BorderLayout.PAGE_END);
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dialog.pack();
    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
  }

  /**
   * Applies the selected style to the current graph. A style with an incomplete mapping row (no
   * origin, target or conversion, or unfinished conversion details) is refused with a message.
   */
  static void apply(F mapper, JDialog dialog) {
    // Runs before the selected style is read.
    mapper.clearEditor();
    B_2 style = mapper.getSelectedStyle();
    B.A.A.B.J.G document = document();
    // Without a style or a graph document, Apply does nothing and shows no message.
    if (style == null || document == null) {
      return;
    }
    if (!complete(mapper.getComponent())) {
      JOptionPane.showMessageDialog(dialog, F.text("MessageIncompleteMapping"), F.text("DialogTitle"),
          JOptionPane.WARNING_MESSAGE);
      return;
    }
    StyleApplier.apply(style, document.Ő(), document.ā(B.A.A.C.A_2.class));
  }

  /** Whether every row of the mapping table shown in the component is complete. */
  static boolean complete(java.awt.Component c) {
    // A table whose model is P is checked by its rows; its children are not searched.
    if (c instanceof javax.swing.JTable && ((javax.swing.JTable) c).getModel() instanceof P) {
      return complete((P) ((javax.swing.JTable) c).getModel());
    }
    if (c instanceof java.awt.Container) {
      for (java.awt.Component child : ((java.awt.Container) c).getComponents()) {
        if (!complete(child)) {
          return false;
        }
      }
    }
    // A component that holds no mapping table counts as complete.
    return true;
  }

  /** Whether every mapping row gives a conversion unit. */
  static boolean complete(P rows) {
    // A table with no rows counts as complete.
    for (int i = 0; i < rows.getRowCount(); i++) {
      if (rows.ā(i).ĉ() == null) {
        return false;
      }
    }
    return true;
  }
}
