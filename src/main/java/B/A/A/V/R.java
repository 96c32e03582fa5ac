package B.A.A.V;

/**
 * Thrown when a node of the configuration tree is not found.
 */
public class R extends RuntimeException {
  static final R MISSING = new R(null, false);

  public R(String message) {
    super(message);
  }

  private R(String message, boolean trace) {
    super(message, null, false, trace);
  }
}
