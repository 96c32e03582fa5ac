package B.A.B.A.A;

/** Choreography type: which participant band (top or bottom) is the initiating one. */
public enum y_2 {
  /** Initiating participant on top. */
  ă,
  /** Initiating participant at the bottom. */
  INITIATING_BOTTOM
}
