package B.A.A.P.C;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A group of a dock or dialog: the component its item fills.
 */
public class D_2 {
  /**
   * BorderLayout lets a single item added in the centre fill the group.
   */
  private final JPanel component = new JPanel(new BorderLayout());

  /** The component of the group. */
  public JComponent Ă() {
    return component;
  }
}
