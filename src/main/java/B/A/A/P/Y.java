package B.A.A.P;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a problem report for the user to check and copy into a bug report.
 */
public class Y {
  private String message;
  private Throwable throwable;
  private String title;
  private ActionListener listener;

  /** Sets the message. */
  public void Ă(String message) {
    this.message = message;
  }

  /** Sets the problem. */
  public void ā(Throwable throwable) {
    this.throwable = throwable;
  }

  /** Sets the title. */
  public void ă(String title) {
    this.title = title;
  }

  /** Sets the listener told when the report was copied. */
  public void Ă(ActionListener listener) {
    this.listener = listener;
  }

  /** Shows the report over the given component. */
  public void ā(Component parent) {
    StringWriter report = new StringWriter();
    PrintWriter out = new PrintWriter(report);
    // A message that was never set prints as "null".
    out.println(message);
    // The Java version and system name help tell apart problems of one platform.
    out.println(System.getProperty("java.version") + " " + System.getProperty("os.name"));
    if (throwable != null) {
      throwable.printStackTrace(out);
    }
    // The title, if set, comes after the stack trace.
    if (title != null) {
      out.println(title);
    }
    out.flush();
    JTextArea text = new JTextArea(report.toString(), 20, 70);
    // Read-only, but the user can still select and read the text.
    text.setEditable(false);
    String copy = B.A.A.n.Ĳ().ā("report.copy");
    // Index 0 is the copy button; closing the dialog gives -1 and copies nothing.
    if (JOptionPane.showOptionDialog(parent, new JScrollPane(text), B.A.A.n.Ĳ().ā("report.title"),
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null,
        new Object[] {copy, B.A.A.n.Ĳ().ā("report.cancel")}, copy) == 0) {
      // Copies the shown text; the listener hears of it only after the copy.
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.getText()), null);
      if (listener != null) {
        listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "report"));
      }
    }
  }
}
