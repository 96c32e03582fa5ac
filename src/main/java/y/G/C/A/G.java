package y.G.C.A;

/** Cost settings of the path search; the search relaxes them when time runs short. */
class G {
  /**
   * Default costs, in the same units the steps add up.
   */
  private int bend = 30, crossing = 20, overlap = 10, portViolation = 100, nodeDistance = 10,
      groupCrossing = 50, labelCrossing = 20, shortSegment = 15, monotony = 50, fixedOverlap = 10,
      bundleOverlap = 1, portGroup = 50, straight = 10, fixedCrossing = 20, tightTurn = 5;

  /** Copy. */
  G Ă() {
    // Every field must be listed here; a field left out keeps its default in the copy.
    G c = new G();
    c.bend = bend; c.crossing = crossing; c.overlap = overlap; c.portViolation = portViolation;
    c.nodeDistance = nodeDistance; c.groupCrossing = groupCrossing; c.labelCrossing = labelCrossing;
    c.shortSegment = shortSegment; c.monotony = monotony; c.fixedOverlap = fixedOverlap;
    c.bundleOverlap = bundleOverlap; c.portGroup = portGroup; c.straight = straight;
    c.fixedCrossing = fixedCrossing; c.tightTurn = tightTurn;
    return c;
  }

  /** Cost of a bend. */
  int đ() { return bend; }
  /** Sets the cost of a bend. */
  void č(int v) { bend = v; }
  /** Cost of crossing another edge. */
  int Ć() { return crossing; }
  /** Sets the cost of crossing another edge. */
  void ċ(int v) { crossing = v; }
  /** Cost of running along another edge in a cell. */
  int č() { return overlap; }
  /** Sets the overlap cost. */
  void ă(int v) { overlap = v; }
  /** Cost of leaving or entering a node at a side its port constraint forbids. */
  int ā() { return portViolation; }
  /** Sets the port violation cost. */
  void ć(int v) { portViolation = v; }
  /** Cost of passing close to a node. */
  int ĉ() { return nodeDistance; }
  /** Sets the node distance cost. */
  void đ(int v) { nodeDistance = v; }
  /** Cost of crossing the border of a group node. */
  int ć() { return groupCrossing; }
  /** Sets the group crossing cost. */
  void Ĉ(int v) { groupCrossing = v; }
  /** Cost of crossing a node label. */
  int ă() { return labelCrossing; }
  /** Sets the node label crossing cost. */
  void Ą(int v) { labelCrossing = v; }
  /** Cost of a first or last segment shorter than the descriptor's minimum. */
  int ē() { return shortSegment; }
  /** Sets the short segment cost. */
  void Č(int v) { shortSegment = v; }
  /** Cost of a step against the descriptor's monotonic direction. */
  int ą() { return monotony; }
  /** Sets the monotony cost. */
  void Ď(int v) { monotony = v; }
  /** Cost of running along a fixed (not routed) edge. */
  int Ď() { return fixedOverlap; }
  /** Sets the fixed overlap cost. */
  void ĉ(int v) { fixedOverlap = v; }
  /** Cost of running along an edge of the same bundle. */
  int Ą() { return bundleOverlap; }
  /** Sets the bundle overlap cost. */
  void ą(int v) { bundleOverlap = v; }
  /** Cost of leaving a port group at another side than its other edges. */
  int Ē() { return portGroup; }
  /** Sets the port group cost. */
  void Ċ(int v) { portGroup = v; }
  /** Extra cost of a bend when straight edges are preferred. */
  int Đ() { return straight; }
  /** Sets the extra bend cost for straight edges. */
  void Ć(int v) { straight = v; }
  /** Cost of crossing a fixed (not routed) edge. */
  int ď() { return fixedCrossing; }
  /** Sets the fixed crossing cost. */
  void Đ(int v) { fixedCrossing = v; }
  /** Extra cost of a bend next to a node. */
  int Ċ() { return tightTurn; }
  /** Sets the tight turn cost. */
  void ā(int v) { tightTurn = v; }
}
