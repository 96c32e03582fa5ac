package y.D;

/** Constant data providers. */
public final class I {
  private I() {
  }

  /**
   * Provider that gives the same value for every key: the object itself, its number as int or
   * double (0 for a non-number) and its boolean (false for a non-boolean).
   */
  public static y.A.M ā(final Object v) {
    return new D_2() {
      public Object Ą(Object o) {
        return v;
      }

      public int ā(Object o) {
        // intValue truncates, so 2.7 reads as 2.
        return v instanceof Number ? ((Number) v).intValue() : 0;
      }

      public double ă(Object o) {
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
      }

      public boolean Ă(Object o) {
        // Only Boolean.TRUE is true; the string "true" reads as false.
        return Boolean.TRUE.equals(v);
      }
    };
  }
}
