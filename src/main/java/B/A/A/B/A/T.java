/*
 * Exports the mapper's styles from a Swing action: it asks for a file through Q.choose, then the
 * static writer lets the model write its items into a new "export" tree node and serializes that
 * node with StyleSerializer into the file's stream. Failures to write are shown in an error dialog
 * instead of being thrown.
 */
package B.A.A.B.A;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Saves the mapper's styles to a style XML file (StyleSerializer).
 */
public class T extends AbstractAction {
  private final ConversionMapping model;

  public T(ConversionMapping model) {
    super("ExportStylesAction");
    putValue(ACTION_COMMAND_KEY, "ExportStylesAction");
    this.model = model;
  }

  public void actionPerformed(ActionEvent e) {
    // The event source must be a Component; it parents both the file dialog and the error dialog.
    Component parent = (Component) e.getSource();
    File file = Q.choose(parent, true);
    if (file != null) {
      // try-with-resources closes the file stream even when serialization throws.
      try (OutputStream out = new FileOutputStream(file)) {
        ā(model, out);
      } catch (IOException ex) {
        JOptionPane.showMessageDialog(parent, ex.getMessage(), F.text("ExportStylesAction.name"), JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /** Writes the mapper's styles to the stream. */
  static void ā(ConversionMapping model, OutputStream out) throws IOException {
    B.A.A.V.W styles = new B.A.A.V.T("export");
    model.writeItems(styles);
    new StyleSerializer().write(styles, out);
  }
}
