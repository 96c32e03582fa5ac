package y.H.B.B;

import java.io.IOException;

/** Error while reading GraphML. */
public class a extends IOException {
  /** Creates the exception. */
  public a(String message) {
    // As an IOException, this is also caught by callers that catch IOException.
    super(message);
  }

  /** Creates the exception with its cause. */
  public a(String message, Throwable cause) {
    super(message, cause);
  }
}
