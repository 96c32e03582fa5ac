package B.A.A.B.L;

/** Edge tests of the hierarchy actions. */
public final class C_2 {
  private C_2() {
  }

  /** Whether the edge has bends (so it is straightened when a group at its ends opens or closes). */
  public static boolean Š(y.A.J edge) {
    // The cast requires the edge to belong to an fA; any other graph throws ClassCastException.
    return ((y.I.fA) edge.getGraph()).ė(edge).bendCount() > 0;
  }
}
