package y.I;

/** Listener told when the current view of a view container changes. */
public interface zA extends java.util.EventListener {
  /** Called with the new current view. */
  void ā(LB view);
}
