package B.A.A;

/**
 * Reports problems to the user.
 */
public interface p {
  /** Reports an unexpected problem. */
  void ā(Throwable t);

  /** Tells the user about an expected problem. */
  void Ă(Throwable t);

  /** Adds a handler to pass reports on to. */
  void ā(p handler);

  /** Removes a handler added with ā(p). */
  void Ă(p handler);
}
