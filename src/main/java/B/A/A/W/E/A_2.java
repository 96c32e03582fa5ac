package B.A.A.W.E;

/**
 * An entry of a store of settings.
 */
public class A_2 {
  private final String key;

  public A_2(String key) {
    this.key = key;
  }

  /** The key. */
  public Object Ă() {
    // Returned as Object, though it is always the String key.
    return key;
  }
}
