package B.A.B.A.A;

/** Data object type. */
public enum CA {
  /** Plain data object. */
  ą,
  /** Data input: an open arrow. */
  INPUT,
  /** Data output: a filled arrow. */
  OUTPUT
}
