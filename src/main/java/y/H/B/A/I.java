package y.H.B.A;

/** An XML attribute: name, namespace URI (null for none) and value. */
public class I {
  /**
   * Immutable. A null or empty namespace is written as a plain attribute by U.
   */
  private final String name, ns, value;

  /** Creates the attribute. */
  public I(String name, String ns, String value) {
    this.name = name;
    this.ns = ns;
    this.value = value;
  }

  /** The value. */
  public String ā() {
    return value;
  }

  /** The local name. */
  public String Ă() {
    return name;
  }

  /** The namespace URI, or null. */
  public String ă() {
    return ns;
  }
}
