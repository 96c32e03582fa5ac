package B.A.A.B.H;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * Imports a palette section: a GraphML file becomes a new section named after the file.
 */
public class r extends Q {
  public r() {
    super("ImportSectionAction");
  }

  public void ā(ActionEvent e) throws B.A.A.a_2 {
    final File file = choose();
    if (file == null) {
      return;
    }
    final String name = file.getName().replaceFirst("\\.[^.]*$", "");
    final B.A.A.P.PaletteRegistry registry = B.A.A.P.PaletteRegistry.getInstance();
    if (!registry.addPalette(name)) {
      throw new B.A.A.a_2(name);
    }
    read(B.A.A.P.PaletteRegistry.findPaletteNode(name).Ą("entries"), file);
  }
}
