package y.I;

/**
 * A mouse input handle: something on a node (a label, a table row or column, ...) that takes mouse events
 * while the pointer is over it. Node realizers offer them (see {@link SA.M}); the mode {@link vB} drives them.
 */
public interface x {
  /** Whether the handle takes the event. */
  boolean ā(aA event);

  /** Handles the event. */
  void Ă(aA event);
}
