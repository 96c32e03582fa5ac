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
    // When d_2.ā().ć() is false the dialog gets no parent window.
    JOptionPane.showMessageDialog(d_2.ā().ć() ? d_2.ā().Ă() : null, message, title, type);
  }

  private final java.util.Map<String, B.A.A.P.C.F> windows = new java.util.HashMap<String, B.A.A.P.C.F>();

  /** Shows the options in a dialog; when it is confirmed, tells onOk. */
  public void ā(y.E.rA options, B.A.A.P.C.E onOk, B.A.A.P.C.B_2 how, Object owner) {
    // A non-Component owner falls back to the main window; onOk is told only when the dialog is
    // confirmed.
    if (options.showDialog(owner instanceof java.awt.Component ? (java.awt.Component) owner : d_2.ā().Ă())) {
      onOk.ā();
    }
  }

  /** The open tool window of the key, or null. */
  public B.A.A.P.C.F ā(String key) {
    final B.A.A.P.C.F w = windows.get(key);
    // A disposed window is no longer displayable, so it counts as closed and the next call makes a
    // new one.
    return w != null && w.isDisplayable() ? w : null;
  }

  /**
   * Opens the page in the tool window of the key (or brings that window to the front): first its
   * introduction, if it has one, then its content with its buttons.
   */
  public void ă(String key, final B.A.A.A.C.B_2 page) {
    B.A.A.P.C.F open = ā(key);
    if (open != null) {
      open.toFront();
      return;
    }
    final B.A.A.P.C.F w = new B.A.A.P.C.F(d_2.ā().Ă(), page.ā());
    // Registered before it is shown, so a second call during the introduction brings this window
    // to the front.
    windows.put(key, w);
    final B.A.A.P.C.C_2 course = new B.A.A.P.C.C_2() {
      // Runs when the introduction moves on, or at once when there is none.
      public void ā(Object result) {
        final javax.swing.JPanel content = new javax.swing.JPanel(new java.awt.BorderLayout());
        content.add(page.Ą(), java.awt.BorderLayout.CENTER);
        final javax.swing.JPanel buttons = new javax.swing.JPanel(new B.A.A.P.B.B_2());
        buttons.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        for (B.A.A.K.A.B_2 b : page.buttons(w)) {
          buttons.add(new javax.swing.JButton(b.action()));
        }
        content.add(buttons, java.awt.BorderLayout.SOUTH);
        w.setContentPane(content);
        w.pack();
        // Centred on the main window, both for the introduction and the content.
        w.setLocationRelativeTo(w.getOwner());
        w.setVisible(true);
      }

      public void dispose() {
        w.dispose();
      }
    };
    // The page gets the course, so its introduction can go on to the content or dispose the
    // window.
    final javax.swing.JPanel intro = page.ā(course);
    if (intro == null) {
      course.ā(null);
    } else {
      w.setContentPane(intro);
      w.pack();
      w.setLocationRelativeTo(w.getOwner());
      w.setVisible(true);
    }
  }
}
