package y.D;

/** Predicate on objects. */
public interface H {
  /** Whether the object is accepted. */
  boolean ā(Object o);
}
