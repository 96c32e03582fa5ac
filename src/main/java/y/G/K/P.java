package y.G.K;

import java.util.ArrayList;
import java.util.List;

import y.A.W;
import y.G.RA;

/**
 * Layout of one decomposition: makes its block from the blocks of its parts, in a frame with the
 * source centre at the origin and the sink straight below at the block's length.
 */
public abstract class P {
  /** Key of the decomposition data ({@link K}) of the nodes of the decomposition graph. */
  static final String KEY = "y.layout.seriesparallel.SeriesParallelGraph.DECOMPOSITION_NODES_DPKEY";

  /** Lays out the decomposition node and returns its block. */
  abstract H ā(W node, Q context);

  /** The decomposition data of the node. */
  static K info(W node) {
    // The decomposition data must be registered under KEY on the node's graph.
    return (K) node.getGraph().Ă(KEY).Ą(node);
  }

  /** The blocks of the parts of the decomposition node, in order. */
  static List parts(W node, Q context) {
    List r = new ArrayList();
    for (y.A.J e = node.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      r.add(context.ą(e.target()));
    }
    return r;
  }

  /** A block of the given length; the root decomposition also owns the source and sink. */
  static H block(W node, double length, Q context) {
    RA g = context.Ĕ();
    H h = new H(g);
    h.length = length;
    h.maxY = length;
    // Only the root, which has no parent, owns the source and sink; the other ends are owned as
    // middle nodes of a series.
    if (node.inDegree() == 0) {
      K k = info(node);
      h.own(k.source, 0, 0);
      h.own(k.sink, 0, length);
      // The source gets no in-ports and the sink no out-ports.
      D_2.ā(k.source, null, h, context);
      D_2.ā(k.sink, h, null, context);
    }
    return h;
  }

  /** The distance between the centres of the two nodes joined by the edge. */
  static double length(y.A.J e, Q context) {
    RA g = context.Ĕ();
    G s = context.ā(e);
    // Example without helper nodes: edge lengths 20, 10 and 10, a distance of 10 and ʏ of 5 give a
    // gap of 20; with node heights 30 and 30 the length is 15 + 20 + 15 = 50.
    boolean bend = context.Ē().Ą(e.source()) != null || context.Ē().Ą(e.target()) != null;
    double gap = bend ? context.layouter.ʎ()
        : Math.max(Math.max(context.ĉ(), context.layouter.ʏ()), Math.max(s.ā(), Math.max(s.Ă(), s.ă())));
    return g.ė(e.source()) / 2 + gap + g.ė(e.target()) / 2;
  }
}
