package B.A.A;

import javax.swing.JFrame;

/**
 * Holds the main window of the program.
 */
public class d_2 {
  private JFrame frame;

  /** The holder. */
  public static d_2 ā() {
    // One shared holder, made on first request by the global lookup.
    return B.A.A.__.M.ĩ().ā(d_2.class);
  }

  /** The main window, or null before it is made. */
  public JFrame Ă() {
    return frame;
  }

  /** Sets the main window. */
  public void ā(JFrame frame) {
    this.frame = frame;
  }

  /** The name of the program. */
  public String Ċ() {
    return n.Ĳ().ā("application.title");
  }

  /** The version of the program, or "" if unknown. */
  public String ă() {
    // Read from the Implementation-Version of the manifest; null when the program does not run
    // from a packaged jar.
    String version = d_2.class.getPackage().getImplementationVersion();
    return version == null ? "" : version;
  }

  /** Whether the main window is showing. */
  public boolean ć() {
    // False before the window is set and while it is hidden.
    return frame != null && frame.isShowing();
  }
}
