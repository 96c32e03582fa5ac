package y.G.P.A;

import java.util.HashMap;
import java.util.Map;

import y.A.J;

/** Layout data of a hierarchic layout run: the data of every node and edge of the layered graph. */
public class W {
  /**
   * Nodes and edges share one map, and an element without data gives null.
   */
  private final Map data = new HashMap();

  /** The data of the node. */
  public w ā(y.A.W node) {
    return (w) data.get(node);
  }

  /** The data of the edge. */
  public IA ā(J edge) {
    return (IA) data.get(edge);
  }

  /** Sets the data of the node. */
  public void ā(y.A.W node, w nodeData) {
    data.put(node, nodeData);
  }

  /** Sets the data of the edge. */
  public void ā(J edge, IA edgeData) {
    data.put(edge, edgeData);
  }
}
