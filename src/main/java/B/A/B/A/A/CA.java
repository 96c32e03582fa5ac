package B.A.B.A.A;

/** Data object type. */
public enum CA {
  /** Plain data object. */
  ą, INPUT, OUTPUT
}
