package y.G.M;

/**
 * Sector tree node of a dummy node: the place where a long edge crosses a ring. It has no size;
 * without children it gets no sector and is put near its preferred angle.
 */
public class N extends H {
  private final y.A.J edge;
  private double preferred;

  N(y.A.J edge, int layer, int index) {
    super(layer, index);
    this.edge = edge;
  }

  /** The edge. */
  y.A.J Ć() {
    return edge;
  }

  /**
   * Computes the preferred angle: the centre angle of the nearest ancestor with a sector, or of a
   * neighbour of the chain with one.
   */
  void ā(B_2[] layers) {
    // The nearest ancestor with a positive extent wins, so this must run after sectors are
    // assigned.
    for (H h = Ą; h != null; h = h.Ą) {
      if (h.ĉ > 0) {
        preferred = h.ā();
        return;
      }
    }
    // Links are tried in the order they were added.
    for (int k = 0; k < links.size(); k++) {
      H h = (H) links.get(k);
      if (h.ĉ > 0) {
        preferred = h.ā();
        return;
      }
    }
    // With no sector found, the node keeps its own start angle.
    preferred = ą;
  }

  /** The preferred angle. */
  double ć() {
    return preferred;
  }
}
