package y.I;

/** Listener for selection changes of a display graph. */
public interface d extends java.util.EventListener {
  /** Called after the selection state of a node, edge, bend, label or port changed. */
  void ā(EB event);
}
