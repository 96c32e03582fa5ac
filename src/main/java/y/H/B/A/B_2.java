package y.H.B.A;

import java.io.IOException;

/** Error while writing GraphML. */
public class B_2 extends IOException {
  /** Obfuscator flag; always false. */
  public static boolean ā;

  /** Creates the exception. */
  public B_2(String message) {
    super(message);
  }

  /** Creates the exception with its cause. */
  public B_2(String message, Throwable cause) {
    // The cause stays available through getCause.
    super(message, cause);
  }
}
