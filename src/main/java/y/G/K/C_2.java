package y.G.K;

import y.A.W;

/** Layout of a decomposition inside a group node: the inner layout with room for the group's border. */
public class C_2 extends P {
  private final P inner;
  /** Wraps the layout for the group node (its border is the horizontal gap of the layouter). */
  C_2(P inner, W group) {
    this.inner = inner;
  }

  H ā(W node, Q context) {
    H h = inner.ā(node, context);
    double gap = context.layouter.ʗ();
    // The horizontal gap is added on both sides, so the width grows by twice the gap.
    h.grow(h.minX - gap, h.maxX + gap, h.minY, h.maxY);
    return h;
  }
}
