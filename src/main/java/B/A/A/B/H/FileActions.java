package B.A.A.B.H;

import B.A.A.B.J.Q;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JFileChooser;

/**
 * The actions of the File menu besides Open (HA).
 */
public final class FileActions {
  private FileActions() {
  }

  /** The document of the active editor, or null. */
  private static Q current() {
    B.A.A.R.G document = B.A.A.R.F.ą().ā();
    return document instanceof Q ? (Q) document : null;
  }

  /** Writes the document to the file as GraphML. */
  static void write(Q document, File file) throws B.A.A.a_2 {
    // setFile and remember run only after the stream is closed. On an I/O error the document keeps
    // its old file and the recent files stay unchanged.
    try (OutputStream out = new FileOutputStream(file)) {
      B.A.A.B.G.A.GraphMLSupport.getInstance().write(out, document);
    } catch (IOException ex) {
      throw new B.A.A.a_2(ex.getMessage(), ex);
    }
    document.setFile(file);
    HA.remember(file);
  }

  /**
   * Opens a new, empty graph document.
   */
  public static class New extends B.A.A.K.A.F {
    public New() {
      super("New");
    }

    protected void Ĝ() {
    }

    public void ā(ActionEvent e) {
      B.A.A.R.K.Ą().ā(B.A.A.R.F.ą().Ă(Q.Ş));
    }
  }

  /**
   * Saves the current document to its file, or asks for one.
   */
  public static class Save extends B.A.A.K.A.F {
    public Save() {
      super("Save");
    }

    protected void Ĝ() {
    }

    public void ā(ActionEvent e) throws B.A.A.a_2 {
      Q document = current();
      if (document != null) {
        // A document without a file goes through the Save As dialog.
        if (document.getFile() == null) {
          SaveAs.save(document);
        } else {
          write(document, document.getFile());
        }
      }
    }
  }

  /**
   * Saves the current document to a file the user chooses.
   */
  public static class SaveAs extends B.A.A.K.A.F {
    public SaveAs() {
      super("SaveAs");
    }

    protected void Ĝ() {
    }

    public void ā(ActionEvent e) throws B.A.A.a_2 {
      Q document = current();
      if (document != null) {
        save(document);
      }
    }

    static void save(Q document) throws B.A.A.a_2 {
      JFileChooser chooser = HA.chooser();
      // Null for a document that was never saved.
      chooser.setSelectedFile(document.getFile());
      if (chooser.showSaveDialog(B.A.A.d_2.ā().Ă()) == JFileChooser.APPROVE_OPTION) {
        File file = chooser.getSelectedFile();
        // Any dot counts as an extension, so "v1.2" gets no ".graphml".
        write(document, file.getName().contains(".") ? file : new File(file.getPath() + ".graphml"));
      }
    }
  }

  /**
   * Writes the current graph in a vector format the user picks by its file filter (PDF, EPS, EMF, SWF, SVG).
   */
  public static class Export extends B.A.A.K.A.F {
    public Export() {
      super("Export");
    }

    protected void Ĝ() {
    }

    public void ā(ActionEvent e) throws B.A.A.a_2 {
      Q document = current();
      if (document == null) {
        return;
      }
      JFileChooser chooser = new JFileChooser();
      // Only the exporters' filters can be chosen, and the chosen filter decides the format.
      chooser.setAcceptAllFileFilterUsed(false);
      for (y.H.G format : new y.H.G[] {new C.B.C.PdfExporter(), new C.B.C.EpsExporter(), new C.B.C.EmfExporter(),
          new C.B.C.SwfExporter(), new C.A.D.SvgExporter()}) {
        chooser.addChoosableFileFilter(new B.A.A.B.K.ViewModeFilter("Export", new B.A.A.B.K.FormatModule(format)));
      }
      if (chooser.showSaveDialog(B.A.A.d_2.ā().Ă()) != JFileChooser.APPROVE_OPTION) {
        return;
      }
      // The cast holds because every filter added is a ViewModeFilter and the accept-all filter is
      // off.
      y.H.G format = ((B.A.A.B.K.ViewModeFilter) chooser.getFileFilter()).getViewMode().į();
      File file = chooser.getSelectedFile();
      if (!file.getName().contains(".")) {
        // A name without a dot gets the format's extension.
        file = new File(file.getPath() + "." + format.ă());
      }
      try (OutputStream out = new FileOutputStream(file)) {
        format.ā(document.Ő(), out);
      } catch (IOException ex) {
        throw new B.A.A.a_2(ex.getMessage(), ex);
      }
    }
  }

  /**
   * Ends the program.
   */
  public static class Exit extends B.A.A.K.A.F {
    public Exit() {
      super("Exit");
    }

    protected void Ĝ() {
    }

    public void ā(ActionEvent e) {
      // Ends at once, without asking about unsaved documents.
      System.exit(0);
    }
  }
}
