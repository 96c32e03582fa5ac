package y.F;

/** Connected components as node lists. */
public class X {
  /** The connected components of the graph (edge directions ignored), each as a list of its nodes. */
  public static y.A.V[] ā(y.A.E g) {
    // Delegates to G.Ă, so both give the same lists in the same order.
    return G.Ă(g);
  }
}
