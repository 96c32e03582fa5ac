package B.A.A;

/**
 * An expected failure of a user action, reported without a bug report.
 */
public class a_2 extends Exception {
  /**
   * The message is shown as the whole report, as no bug report is made.
   */
  public a_2(String message) {
    super(message);
  }

  public a_2(String message, Throwable cause) {
    super(message, cause);
  }
}
