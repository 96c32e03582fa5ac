package B.A.A.a;

/**
 * Thrown when an instantiation cookie cannot give its object.
 */
public class N extends Exception {
  public N(Throwable cause) {
    // The cause is the IOException or ClassNotFoundException raised while reading.
    super(cause);
  }
}
