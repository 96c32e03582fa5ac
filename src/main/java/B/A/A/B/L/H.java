package B.A.A.B.L;

/**
 * A view mode group: a named set of view modes registered for a kind of document.
 */
public class H {
  private final B.A.A.R.C_2 kind;
  private final String name;

  /**
   * Without an equals override, two groups of the same kind and name are different objects.
   */
  public H(B.A.A.R.C_2 kind, String name) {
    this.kind = kind;
    this.name = name;
  }

  /** The kind of document. */
  public B.A.A.R.C_2 ā() {
    return kind;
  }

  /** The name of the group. */
  public String Ă() {
    return name;
  }
}
