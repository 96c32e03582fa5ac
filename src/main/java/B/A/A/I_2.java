package B.A.A;

/**
 * Localised texts: the text for a key.
 */
public interface I_2 {
  /** The text for the key. */
  String ā(String key);
}
