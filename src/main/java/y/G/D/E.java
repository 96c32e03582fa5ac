package y.G.D;

/** Skeleton. */
public class E {
  public static class A_2 {
  }
}
