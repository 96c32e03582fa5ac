/*
 * Imports mapper styles from a style XML file. actionPerformed asks for a file through choose,
 * opens it and passes the stream to ā. ā reads the styles into a temporary tree node and hands
 * that node to the model. Read errors are shown in an error dialog with their message.
 */
package B.A.A.B.A;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Loads styles from a style XML file (StyleSerializer) and adds them to the mapper's styles.
 */
public class Q extends AbstractAction {
  private final ConversionMapping model;

  public Q(ConversionMapping model) {
    super("ImportStylesAction");
    putValue(ACTION_COMMAND_KEY, "ImportStylesAction");
    this.model = model;
  }

  /** The chosen style XML file, or null. */
  static File choose(Component parent, boolean save) {
    JFileChooser chooser = new JFileChooser();
    chooser.setFileFilter(new FileNameExtensionFilter(F.text("StyleFileDescription"), "xml"));
    if ((save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent)) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    File file = chooser.getSelectedFile();
    // When saving, a name without a dot gets ".xml" appended, so "styles" becomes "styles.xml"
    // while "styles.old" is kept.
    return save && !file.getName().contains(".") ? new File(file.getPath() + ".xml") : file;
  }

  public void actionPerformed(ActionEvent e) {
    Component parent = (Component) e.getSource();
    File file = choose(parent, false);
    if (file != null) {
      // try-with-resources closes the stream whether reading succeeds or throws.
      try (InputStream in = new FileInputStream(file)) {
        ā(model, in);
      } catch (IOException ex) {
        JOptionPane.showMessageDialog(parent, ex.getMessage(), F.text("ImportStylesAction.name"), JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /** Reads the styles of the stream into the mapper's styles. */
  static void ā(ConversionMapping model, InputStream in) throws IOException {
    // The node is only a temporary container for what is read, and its children go to the model.
    B.A.A.V.W styles = new B.A.A.V.T("import");
    try {
      new StyleSerializer().read(styles, in);
    } finally {
      // The model receives the node even when reading throws, with whatever it holds at that
      // point. The exception then propagates to the caller.
      model.readItems(styles);
    }
  }
}
