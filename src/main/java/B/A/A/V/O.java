/*
 * Keeps a node's listeners in a copy-on-write list, skipping duplicates, and hands each event to
 * every listener in order.
 */
package B.A.A.V;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of a node.
 */
public class O {
  private final CopyOnWriteArrayList<NodeListener> listeners = new CopyOnWriteArrayList<NodeListener>();

  void add(NodeListener l) {
    listeners.addIfAbsent(l);
  }

  void remove(NodeListener l) {
    listeners.remove(l);
  }

  void fire(W.Event e) {
    // The loop walks a snapshot, so listeners added or removed during fire do not disturb it.
    for (NodeListener l : listeners) {
      l.onEvent(e);
    }
  }
}
