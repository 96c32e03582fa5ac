package B.A.A.P;

import java.awt.Cursor;
import java.awt.Window;

/**
 * Shows the wait cursor over the main window while a palette operation runs.
 */
public class b {
  private int depth;

  /** The guard. */
  public static b ă() {
    return B.A.A.__.M.ĩ().ā(b.class);
  }

  /** Begins a busy phase; phases nest. */
  public void ā() {
    // Only the outermost phase sets the wait cursor and only the last end resets it, so every ā()
    // needs exactly one matching Ă().
    if (depth++ == 0) {
      cursor(Cursor.WAIT_CURSOR);
    }
  }

  /** Ends a busy phase. */
  public void Ă() {
    if (--depth == 0) {
      cursor(Cursor.DEFAULT_CURSOR);
    }
  }

  private static void cursor(int type) {
    final Window w = B.A.A.d_2.ā().Ă();
    // With no main window there is nothing to set; the depth is still counted.
    if (w != null) {
      w.setCursor(Cursor.getPredefinedCursor(type));
    }
  }
}
