package y.A;

/** Graph edge: a directed connection from its source node to its target node. */
public class J {
  W s, t;
  E g;
  /** Links in the edge list of the graph. */
  J prev, next;
  /** Links in the outgoing list of the source and the incoming list of the target. */
  J po, no, pi, ni;
  int idx;

  J(E g, W s, W t) {
    this.g = g;
    this.s = s;
    this.t = t;
  }

  /** Source node. */
  public W source() {
    return s;
  }

  /** Target node. */
  public W target() {
    return t;
  }

  /** The end node that is not the given one (for a self-loop, the node itself). */
  public W opposite(W v) {
    // Any node that is not the source, even one that is not on the edge, gets the source.
    return v == s ? t : s;
  }

  /** True if source and target are the same node. */
  public boolean isSelfLoop() {
    return s == t;
  }

  /** The graph the edge is in, or null if it has been removed or hidden. */
  public E getGraph() {
    return g;
  }

  /** Position of the edge in the edge sequence of its graph (0 .. edge count - 1). */
  public int index() {
    // Renumbers the whole edge sequence of the graph first when its numbers are marked stale. A
    // removed edge has no graph and keeps its last number.
    if (g != null && g.edgesDirty) {
      g.renumberEdges();
    }
    return idx;
  }

  /** Next outgoing edge of the source, or null. */
  public J nextOutEdge() {
    return no;
  }

  /** Next incoming edge of the target, or null. */
  public J nextInEdge() {
    return ni;
  }
}
