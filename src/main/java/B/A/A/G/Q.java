package B.A.A.G;

/**
 * Shows the values of a choice property in the words of a bundle: a value v appears as the text of
 * the key v.
 */
public class Q {
  private final B.A.A.I_2 bundle;

  public Q(B.A.A.I_2 bundle) {
    this.bundle = bundle;
  }

  /** The text of the value. */
  public String toString(Object value) {
    // A null value looks up the key "null".
    return bundle.ā(String.valueOf(value));
  }
}
