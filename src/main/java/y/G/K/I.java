package y.G.K;

import y.A.W;

/** Layout of an edge: a block without width as long as the edge must be. */
public class I extends P {
  H ā(W node, Q context) {
    // The block spans x 0 to 0 and y 0 to the edge length.
    return block(node, length(info(node).edge, context), context);
  }
}
