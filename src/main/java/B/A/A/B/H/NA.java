package B.A.A.B.H;

import java.awt.event.ActionEvent;

/**
 * Shows a palette section: makes it active and opens it in the palette dock.
 */
public class NA extends B.A.A.K.A.F {
  private String section;

  public NA() {
    super("ShowPaletteAction");
  }

  /** Sets the section to show. */
  public void ā(String section) {
    this.section = section;
  }

  protected void Ĝ() {
    setEnabled(true);
  }

  public void ā(ActionEvent e) {
    final B.A.A.P.PaletteRegistry registry = B.A.A.P.PaletteRegistry.getInstance();
    // Does nothing until a section is set, and nothing for a section the registry does not know.
    if (section == null || !registry.isRegistered(section)) {
      return;
    }
    // The section is made active before the dock is looked up, so it stays active even when no
    // palette dock or view is found; only the reveal is skipped then.
    registry.setActive(section, true);
    final B.A.A.P.A.D_2 dock = B.A.A.P.A.C_2.ā().ā("palette");
    final B.A.A.P.X view = dock == null ? null : dock.ā().ā(B.A.A.P.X.class);
    if (view != null) {
      B.A.A.P.A.C_2.ā().ć(dock);
      view.revealPane(B.A.A.P.PaletteRegistry.findPaletteNode(section));
    }
  }
}
