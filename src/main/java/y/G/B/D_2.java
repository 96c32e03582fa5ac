package y.G.B;

/** Partition cell id. */
public class D_2 {
  /** A cell. */
  public static class A_2 {
  }
}
