package B.A.A.a;

/**
 * An instantiation cookie: gives an object on request.
 */
public interface R<T> {
  /** The object. */
  T ā() throws N;
}
