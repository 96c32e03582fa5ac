package y.G.P.A;

import y.A.J;

/**
 * Makes incremental hints: registered for nodes and edges under the layouter's hint key, they
 * mark the elements that an incremental layout inserts freely while the others keep their order.
 */
public class k {
  /** Hint of an element to be inserted. */
  public static final Object INSERT = "y.G.P.A.k.INSERT";

  /** The hint for inserting the node. */
  public Object Ă(y.A.W node) {
    // Every element gets the same hint, because the layouter only checks whether a hint is
    // present.
    return INSERT;
  }

  /** The hint for inserting the edge. */
  public Object ă(J edge) {
    return INSERT;
  }
}
