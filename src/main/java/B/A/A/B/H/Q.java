package B.A.A.B.H;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Imports symbols: adds the nodes and edges of a GraphML file as entries to the selected palette
 * section.
 */
public class Q extends B.A.A.K.A.F {
  public Q() {
    super("ImportSymbolsAction");
  }

  /**
   * Lets subclasses reuse choose() and read() under their own action id.
   */
  protected Q(String id) {
    super(id);
  }

  protected void Ĝ() {
    setEnabled(true);
  }

  public void ā(ActionEvent e) throws B.A.A.a_2 {
    // Without a selected section, or without a palette node for it, no file is asked for.
    final B.A.A.P.h section = ě().ā(B.A.A.P.h.class);
    final B.A.A.V.W node = section == null ? null : B.A.A.P.PaletteRegistry.findPaletteNode(section.ā());
    if (node == null) {
      return;
    }
    final File file = choose();
    if (file != null) {
      read(node.Ą("entries"), file);
    }
  }

  /** Asks for a GraphML file; null if cancelled. */
  File choose() {
    return B.A.A.J.A_2.ą().open(new B.A.A.e.B_2<Object>("graphml", "GraphML"), "paletteFile", "paletteImport");
  }

  /** Adds the entries of the file to the node. */
  static void read(B.A.A.V.W entries, File file) throws B.A.A.a_2 {
    // The stream is closed whether reading succeeds or fails.
    try (InputStream in = new FileInputStream(file)) {
      B.A.A.P.K.read(entries, in);
    } catch (IOException ex) {
      // The IOException comes out as a_2 with the same message and the cause kept.
      throw new B.A.A.a_2(ex.getMessage(), ex);
    }
  }
}
