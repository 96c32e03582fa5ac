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
    for (Object o : listeners.toArray()) {
      L l = (L) o;
      switch (kind) {
        case 0: l.Č(ev); break;
        case 1: l.Đ(ev); break;
        case 2: l.Ď(ev); break;
        case 3: l.ď(ev); break;
        case 4: l.Ĉ(ev); break;
        case 5: l.ĉ(ev); break;
        case 6: l.Ą(ev); break;
        case 7: l.ą(ev); break;
        case 8: l.ć(ev); break;
        case 9: l.Ċ(ev); break;
        case 10: l.č(ev); break;
        case 11: l.ā(ev); break;
        case 12: l.ă(ev); break;
        case 13: l.Ć(ev); break;
        case 14: l.Ă(ev); break;
        case 15: l.ċ(ev); break;
        default:
      }
    }
  }
}
