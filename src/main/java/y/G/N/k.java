package y.G.N;

import y.G.RA;

/** Port assignment of the tree layouter: sets the ports of the edges at a node. */
public interface k {
  /** Sets the ports of the edges at the node. */
  void ā(RA graph, y.A.W node);
}
