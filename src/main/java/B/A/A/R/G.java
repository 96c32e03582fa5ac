package B.A.A.R;

/**
 * A document.
 */
public interface G {
  /** The kind of the document. */
  C_2 ŀ();

  /** The object of the given type that the document offers, or null. */
  <T> T ā(Class<T> type);
}
