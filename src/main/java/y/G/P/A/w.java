package y.G.P.A;

import y.A.J;
import y.A.W;

/** Layout data of a node of the layered graph: its type, layer, position in the layer and lane. */
public class w {
  /** Type of an ordinary node. */
  public static final byte NORMAL = 0;
  /** Type of a bend node (a node that an edge passes through between layers). */
  public static final byte BEND = 1;
  private final byte type;
  private final J edge;
  private final E lane;
  private final W parent;
  /**
   * Same-layer edges are kept here because they are hidden in the layered graph.
   */
  private final y.A.A_2 sameLayerEdges = new y.A.A_2();
  /**
   * Layer and position are set after construction, once the order in the layers is known.
   */
  private int layer, position;

  /** Creates the data of a node of the type, for the edge that a bend node belongs to, its lane and parent group. */
  public w(byte type, J edge, E lane, W parent) {
    // The edge is null for a normal node and is the original edge for a bend node.
    this.type = type;
    this.edge = edge;
    this.lane = lane;
    this.parent = parent;
  }

  /** Type: 0 ordinary node, 1 bend node. */
  public byte Ć() {
    return type;
  }

  /** The original edge of a bend node, or null. */
  public J ă() {
    return edge;
  }

  /** The lane (swimlane column) of the node, or null. */
  public E Ċ() {
    return lane;
  }

  /** The parent group node, or null. */
  public W č() {
    return parent;
  }

  /** Index of the layer. */
  public int ć() {
    return layer;
  }

  /** Sets the index of the layer. */
  public void ć(int layer) {
    this.layer = layer;
  }

  /** Position in the layer (0 is the leftmost). */
  public int ą() {
    return position;
  }

  /** Sets the position in the layer. */
  public void ą(int position) {
    this.position = position;
  }

  /** First cell of the list of the edges to nodes of the same layer, or null. */
  public y.A.P Ď() {
    return sameLayerEdges.Ƃ();
  }

  /** Adds an edge to a node of the same layer. */
  public void ā(J sameLayerEdge) {
    sameLayerEdges.add(sameLayerEdge);
  }
}
