package U;

/**
 * Holds a flag that the code only tests.
 */
public class I {
  /** Always false. */
  public static boolean ă;
}
