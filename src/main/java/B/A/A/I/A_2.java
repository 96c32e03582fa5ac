package B.A.A.I;

import java.util.logging.Logger;

/**
 * The program's log.
 */
public class A_2 {
  private final Logger log = Logger.getLogger("B.A.A");

  /** The log. */
  public static A_2 ā() {
    return B.A.A.__.M.ĩ().ā(A_2.class);
  }

  /** Logs a notice. */
  public void ā(String message) {
    // Notices are logged at INFO level on the logger B.A.A.
    log.info(message);
  }
}
