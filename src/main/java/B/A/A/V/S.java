package B.A.A.V;

/**
 * A child collection that orders its nodes by before/after references.
 */
public interface S {
  /** Adds an ordering reference. */
  void ā(V reference);
}
