package y.I;

/** Listener for changes of the grouping hierarchy of a display graph. */
public interface mB extends java.util.EventListener {
  /** Called after the hierarchy of the event's source graph changed. */
  void ā(r event);
}
