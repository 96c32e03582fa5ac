package y.H.B.B;

import java.util.ArrayList;
import java.util.List;

/** Listeners of a read; fires the read events to them in registration order. */
public class ListenerList {
  /** Event number of the document start. */
  static final int DOCUMENT_START = 0;
  /** Event number of the document end. */
  static final int DOCUMENT_END = 1;
  /** Event number of the graphml start. */
  static final int GRAPHML_START = 2;
  /** Event number of the graphml end. */
  static final int GRAPHML_END = 3;
  /** Event number of the key start. */
  static final int KEY_START = 4;
  /** Event number of the key end. */
  static final int KEY_END = 5;
  /** Event number of the data start. */
  static final int DATA_START = 6;
  /** Event number of the data end. */
  static final int DATA_END = 7;
  /** Event number of the graph start. */
  static final int GRAPH_START = 8;
  /** Event number of the graph end. */
  static final int GRAPH_END = 9;
  /** Event number of the node start. */
  static final int NODE_START = 10;
  /** Event number of the node end. */
  static final int NODE_END = 11;
  /** Event number of the edge start. */
  static final int EDGE_START = 12;
  /** Event number of the edge end. */
  static final int EDGE_END = 13;
  /** Event number of the port start. */
  static final int PORT_START = 14;
  /** Event number of the port end. */
  static final int PORT_END = 15;

  /**
   * Only L instances are added, so the cast in fire holds.
   */
  private final List listeners = new ArrayList();

  /** Adds a listener. */
  public void ā(L listener) {
    listeners.add(listener);
  }

  /** Removes a listener. */
  public void Ă(L listener) {
    listeners.remove(listener);
  }

  /** Fires the event of the given number. */
  void fire(int kind, C_2 ev) throws a {
    // Iterates over a copy, so a listener may add or remove listeners during an event without a
    // ConcurrentModificationException. The change takes effect from the next event on.
    for (Object o : listeners.toArray()) {
      L l = (L) o;
      // Event numbers outside 0 to 15 reach no listener and raise no error.
      switch (kind) {
        case DOCUMENT_START: l.Č(ev); break;
        case DOCUMENT_END: l.Đ(ev); break;
        case GRAPHML_START: l.Ď(ev); break;
        case GRAPHML_END: l.ď(ev); break;
        case KEY_START: l.Ĉ(ev); break;
        case KEY_END: l.ĉ(ev); break;
        case DATA_START: l.Ą(ev); break;
        case DATA_END: l.ą(ev); break;
        case GRAPH_START: l.ć(ev); break;
        case GRAPH_END: l.Ċ(ev); break;
        case NODE_START: l.č(ev); break;
        case NODE_END: l.ā(ev); break;
        case EDGE_START: l.ă(ev); break;
        case EDGE_END: l.Ć(ev); break;
        case PORT_START: l.Ă(ev); break;
        case PORT_END: l.ċ(ev); break;
        default:
      }
    }
  }
}
