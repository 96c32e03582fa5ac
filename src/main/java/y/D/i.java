package y.D;

/** Data provider of int values, given by {@link #ā(Object)}. */
public abstract class i extends D_2 {
  /** Int value for the key. */
  public abstract int ā(Object o);
}
