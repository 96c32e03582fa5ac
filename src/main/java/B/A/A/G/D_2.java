package B.A.A.G;

/**
 * Decides whether a property group applies to a selection.
 */
public interface D_2 {
  /** Whether the group applies to the selection. */
  boolean ā(M selection);
}
