package y.G.N;

import java.util.Comparator;

import y.G.RA;

/**
 * Simple tree layouter: the tree layouter {@link R} with one placer for all nodes, layered
 * ({@link N}, node mode 0) or by subtrees ({@link H}).
 */
public class l {
  private Comparator comparator;
  private int nodeMode, portStyle;
  private double layerSpacing = 40, nodeSpacing = 20;

  /** Sets the order of the children. */
  public void ƨ(Comparator comparator) {
    this.comparator = comparator;
  }

  /** Sets the node mode: 0 puts nodes of the same depth on one layer. */
  public void ȃ(int mode) {
    nodeMode = mode;
  }

  /** Sets the distance between the layers. */
  public void ǿ(double spacing) {
    layerSpacing = spacing;
  }

  /** Sets the distance between neighbouring nodes. */
  public void Ǿ(double spacing) {
    nodeSpacing = spacing;
  }

  /** Sets the port style: 0 centred ports, otherwise in-edges at the top and out-edges spread along the bottom. */
  public void Ȃ(int style) {
    portStyle = style;
  }

  /** Lays out the tree. */
  public void Ĕ(RA graph) {
    final W placer;
    // Mode 0 uses the layered placer N, and every other mode the subtree placer H.
    if (nodeMode == 0) {
      N n = new N();
      n.ĉ(layerSpacing);
      placer = n;
    } else {
      H h = new H();
      h.Ď(layerSpacing);
      h.đ(nodeSpacing);
      placer = h;
    }
    placer.Ć(nodeSpacing);
    if (comparator != null) {
      // The out-edges are sorted in the graph itself, so their order stays after the layout.
      for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
        it.ĉ().sortOutEdges(comparator);
      }
    }
    // The graph's own port assignment is saved here and put back in finally, even when the layout
    // throws.
    y.A.M ports = graph.Ă(R.PORT_ASSIGNMENT_DPKEY);
    // Port style 0 gives T mode 0, and every other value gives mode 1.
    graph.ā(R.PORT_ASSIGNMENT_DPKEY, y.D.I.ā(new T((byte) (portStyle == 0 ? 0 : 1))));
    try {
      new R() {
        protected U Ύ() {
          return placer;
        }
      }.Ĕ(graph);
    } finally {
      graph.ą(R.PORT_ASSIGNMENT_DPKEY);
      if (ports != null) {
        graph.ā(R.PORT_ASSIGNMENT_DPKEY, ports);
      }
    }
  }
}
