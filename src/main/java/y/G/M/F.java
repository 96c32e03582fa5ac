package y.G.M;

import y.A.W;

/** Sector tree node of a real node. */
public class F extends H {
  private final W node;

  /**
   * The index is overwritten with the ring position once the ring is sorted (see M.ċ).
   */
  F(W node, int layer, int index) {
    super(layer, index);
    this.node = node;
  }

  /** The node. */
  W ą() {
    return node;
  }
}
