package B.A.A.B.H;

import B.A.A.B.G.ExcelFormat;
import B.A.A.B.G.ExcelImportDialog;
import B.A.A.B.J.Q;
import B.A.A.B.K.FormatModule;
import B.A.A.B.K.ViewModeFilter;
import B.A.A.V.NodeTree;
import B.A.A.V.W;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Opens a GraphML file in a new editor: the given file, or one the user chooses. Excel workbooks
 * (through the Excel import dialog) and GEDCOM files are imported into a new editor likewise.
 */
public class HA extends B.A.A.K.A.F {
  /** The tree path of the recent files, newest first. */
  private static final String[] RECENT = {"gui", "menus", "main", "file", "recentFiles"};
  private static final int RECENT_COUNT = 10;

  private final String path;

  public HA() {
    this(null);
  }

  public HA(String path) {
    super("Open");
    this.path = path;
  }

  protected void Ĝ() {
  }

  public void ā(ActionEvent e) throws B.A.A.a_2 {
    File file;
    if (path != null) {
      file = new File(path);
    } else {
      JFileChooser chooser = chooser();
      // Adding a filter selects it, so the GraphML filter is kept and selected again to stay the
      // default.
      javax.swing.filechooser.FileFilter graphML = chooser.getFileFilter();
      for (FormatModule module : modules()) {
        chooser.addChoosableFileFilter(new ViewModeFilter("Open", module));
      }
      chooser.setFileFilter(graphML);
      if (chooser.showOpenDialog(B.A.A.d_2.ā().Ă()) != JFileChooser.APPROVE_OPTION) {
        return;
      }
      file = chooser.getSelectedFile();
    }
    // The document node is made before reading. On cancel or failure ď() is called on it.
    W node = B.A.A.R.F.ą().Ă(Q.Ş);
    Q document = (Q) node.ā(B.A.A.R.G.class);
    // The format follows the file's extension, not the filter the user chose.
    FormatModule module = module(file);
    try (InputStream in = new FileInputStream(file)) {
      if (module == null) {
        B.A.A.B.G.A.GraphMLSupport.getInstance().read(in, document);
        document.setFile(file);
      } else if (module.į() instanceof ExcelFormat) {
        // the import binds its values to the active document, so the editor opens first
        ((ExcelFormat) module.į()).loadSheets(in);
        // The dialog works on the sheets just loaded.
        ExcelImportDialog dialog = new ExcelImportDialog((ExcelFormat) module.į());
        if (!dialog.ā(B.A.A.d_2.ā().Ă())) {
          node.ď();
          return;
        }
        // Activated before dialog.ā, which binds the imported values to the active document.
        B.A.A.R.K.Ą().ā(node);
        dialog.ā(document.Ő());
      } else {
        module.ā(file);
        module.ā(document.Ő());
      }
    } catch (IOException | java.io.UncheckedIOException | org.apache.poi.UnsupportedFileFormatException ex) {
      node.ď();
      throw new B.A.A.a_2(ex.getMessage(), ex);
    }
    B.A.A.R.K.Ą().ā(node);
    // Deferred until the new editor is laid out.
    javax.swing.SwingUtilities.invokeLater(document.Ő()::ŋ); // once the new editor is laid out
    remember(file);
  }

  /** The modules of the formats that Open reads besides GraphML. */
  private static FormatModule[] modules() {
    // New instances on every call, so the module found by module(file) holds no state from the
    // chooser.
    return new FormatModule[] {new FormatModule(new ExcelFormat(true)), new FormatModule(new ExcelFormat(false)),
        new FormatModule(new D.B.A.A.GedcomFormat())};
  }

  /** The module of the format with the file's extension, or null for GraphML. */
  private static FormatModule module(File file) {
    for (FormatModule module : modules()) {
      // The first match wins, ignoring case. Any other extension is read as GraphML.
      if (file.getName().toLowerCase().endsWith("." + module.į().ă())) {
        return module;
      }
    }
    return null;
  }

  /** A file chooser for GraphML files. */
  static JFileChooser chooser() {
    JFileChooser chooser = new JFileChooser();
    chooser.setFileFilter(new FileNameExtensionFilter("GraphML", "graphml"));
    return chooser;
  }

  /** Puts the file first in the recent files, which are kept in the preferences. */
  static void remember(File file) {
    W recent = NodeTree.getInstance().getOrCreate(RECENT);
    StringBuilder paths = new StringBuilder(file.getAbsolutePath());
    int count = 1;
    for (W child : recent.Ē()) {
      // The file comes first and any older entry for it is dropped, capped at ten: the new file
      // plus nine older ones.
      if (count < RECENT_COUNT && !child.ĕ().equals(file.getAbsolutePath())) {
        paths.append('\n').append(child.ĕ());
        count++;
      }
    }
    // Written as one newline-separated string, and the node is then rebuilt from it.
    B.A.A.Y.A_2.Ĕ().ā("recentFiles", paths);
    loadRecentFiles();
  }

  /** Fills the recent files node from the preferences. */
  public static void loadRecentFiles() {
    W recent = NodeTree.getInstance().getOrCreate(RECENT);
    recent.Č();
    for (String path : B.A.A.Y.A_2.Ĕ().ă("recentFiles", "").split("\n")) {
      // An empty stored value splits into one empty path, which is skipped.
      if (!path.isEmpty()) {
        recent.Ă(new B.A.A.V.T(path));
      }
    }
  }
}
