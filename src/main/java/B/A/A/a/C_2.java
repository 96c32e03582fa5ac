package B.A.A.a;

/**
 * Takes objects under their types.
 */
public interface C_2 {
  /** Puts the object under the type. */
  <T> void ă(Class<T> type, T value);
}
