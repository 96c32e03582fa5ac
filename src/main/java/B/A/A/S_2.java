package B.A.A;

import javax.swing.JOptionPane;

/**
 * Shows messages in dialogs over the main window.
 */
public class S_2 {
  /** The dialog service. */
  public static S_2 ā() {
    return B.A.A.__.M.ĩ().ā(S_2.class);
  }

  /** Shows an information message. */
  public void ā(String message, String title) {
    ā(message, title, JOptionPane.INFORMATION_MESSAGE);
  }

  /** Shows a message of the given JOptionPane message type. */
  public void ā(String message, String title, int type) {
    JOptionPane.showMessageDialog(d_2.ā().ć() ? d_2.ā().Ă() : null, message, title, type);
  }
}
