package y.H.B.A;

/** Error while serializing an object. */
public class T extends B_2 {
  /** Creates the exception with its cause. */
  public T(String message, Throwable cause) {
    // Being a B_2, this is caught by every handler of B_2.
    super(message, cause);
  }
}
