package y.A;

/** Thrown when a graph has the wrong structure for an algorithm. */
public class T extends RuntimeException {
  /** Creates the exception with a message. */
  public T(String msg) { super(msg); }
}
