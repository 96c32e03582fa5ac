package B.A.A.F;

/**
 * A problem found while reading a layer file, with the position where it was found.
 */
public class A_2 extends RuntimeException {
  public A_2(String message, Throwable cause, B_2 location) {
    // The location's text is appended, for example "bad value at unknown location" for B_2.Ą.
    super(message + " at " + location, cause);
  }

  public A_2(String message, B_2 location) {
    this(message, null, location);
  }

  public A_2(Throwable cause, B_2 location) {
    this(String.valueOf(cause), cause, location);
  }
}
