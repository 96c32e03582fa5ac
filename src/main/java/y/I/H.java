package y.I;

/** A container of views, one of which is the current view. */
public interface H {
  /** The current view. */
  LB Ă();

  /** Adds a listener told when another view becomes the current one. */
  void ā(zA listener);
}
