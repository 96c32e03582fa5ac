package y.G.C;

/** Skeleton. */
public class o {
  public static class E {
  }
  public static class C_2 {
  }
  public static class A_2 {
  }
}
