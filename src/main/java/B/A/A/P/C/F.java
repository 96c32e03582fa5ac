package B.A.A.P.C;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * A tool window of the program.
 */
public class F extends JDialog {
  public F(Window owner, String title) {
    super(owner, title);
    // Closing the window disposes it instead of only hiding it.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }
}
