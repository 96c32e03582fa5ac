package B.A.A.C;

/**
 * Converts values to another type.
 */
public interface C_2<I, O> {
  /** The converted value, or null if it cannot be converted. */
  O ā(I value);
}
