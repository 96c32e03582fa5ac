package y.G.N;

import java.util.Comparator;

/** Row placer: the children in a row below the node, which is aligned above them. */
public class a extends W implements j {
  private W.C_2 align;
  private boolean orthogonal;

  /** A row placer with the orientation and alignment. */
  public a(W.B_2 orientation, W.C_2 align) {
    super(orientation);
    this.align = align;
  }

  /** Sets whether the edges are routed orthogonally. */
  public void ą(boolean orthogonal) {
    this.orthogonal = orthogonal;
  }

  /** Sets the alignment of the node above its children. */
  public void ă(W.C_2 align) {
    this.align = align;
  }

  /** The order of the children: by the x of the sketch. */
  public Comparator Ą() {
    return new L();
  }

  /**
   * Every node gets side code 0.
   */
  protected byte Ą(y.A.W node) {
    return 0;
  }

  /** Places the children twice the spacing below the node. */
  protected D_2 Ă(y.A.W node, byte side) {
    D_2 shape = ć(node);
    if (node.outDegree() > 0) {
      // The row lies two spacings below the node, with one spacing between siblings.
      row(shape, 2 * ĥ, ĥ, align);
      for (y.A.J e = node.firstOutEdge(); e != null; e = e.nextOutEdge()) {
        g.B_2 route = ė(e, Ć(e.target()));
        // Style 1 makes an orthogonal route through a horizontal segment, and style 0 a straight
        // one (see g.B_2).
        route.ć(orthogonal ? 1 : 0);
        // The bends are made only after the style is set, because ą reads it.
        route.ą();
      }
    }
    return shape;
  }
}
