package y.I;

import java.util.EventObject;

/** A mode that takes over a node, such as on a double click in the edit mode ({@link IB#getRootMode()}). */
public abstract class LA extends eB {
  /** Whether this mode can take over the node. */
  public abstract boolean ć(y.A.W node);

  /** Starts working on the node for the event; false rejects it. */
  public abstract boolean Ă(y.A.W node, EventObject event);
}
