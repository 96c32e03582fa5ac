package B.A.A.J;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * File choosers: each kind of file (a key) remembers its last directory.
 */
public class A_2 {
  private final Map<String, File> directories = new HashMap<String, File>();

  /** The file chooser service. */
  public static A_2 ą() {
    return B.A.A.__.M.ĩ().ā(A_2.class);
  }

  /** The chooser of files to save. */
  public A_2 Ą() {
    // Returns the same service, so saving and opening share the remembered directories.
    return this;
  }

  /**
   * Asks for a file to save: the filter, the key of the last directory, the key of the dialog title
   * (in the texts of the program) and the suggested file name. Null if cancelled.
   */
  public File ā(FileFilter filter, String key, String title, String suggested) {
    // With no remembered directory the argument is null, and the chooser starts in its default
    // directory.
    final JFileChooser chooser = new JFileChooser(directories.get(key));
    chooser.setFileFilter(filter);
    chooser.setDialogTitle(B.A.A.n.Ĳ().ā(title + ".title"));
    if (suggested != null) {
      // The suggested name is placed in the starting directory, so "out.xml" becomes that
      // directory's out.xml.
      chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), suggested));
    }
    if (chooser.showSaveDialog(B.A.A.d_2.ā().Ă()) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    // The directory is remembered only on approval; cancelling keeps the old one.
    directories.put(key, chooser.getCurrentDirectory());
    return chooser.getSelectedFile();
  }

  /** Asks for a file to open, like ā(filter, key, title, null). Null if cancelled. */
  public File open(FileFilter filter, String key, String title) {
    final JFileChooser chooser = new JFileChooser(directories.get(key));
    chooser.setFileFilter(filter);
    chooser.setDialogTitle(B.A.A.n.Ĳ().ā(title + ".title"));
    if (chooser.showOpenDialog(B.A.A.d_2.ā().Ă()) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    directories.put(key, chooser.getCurrentDirectory());
    return chooser.getSelectedFile();
  }
}
