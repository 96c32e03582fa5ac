package y.G.K;

import java.util.ArrayList;
import java.util.List;

import y.A.W;

/**
 * Decomposition node of a series-parallel graph: an edge (kind 0), a series (1) or a parallel (2)
 * composition between a source and a sink.
 */
public class K {
  final int kind;
  final W source, sink;
  /** The edge of kind 0. */
  y.A.J edge;
  /** The parts, in order. */
  final List parts = new ArrayList();
  /** The nodes between the parts of a series composition. */
  final List middle = new ArrayList();

  K(int kind, W source, W sink) {
    this.kind = kind;
    this.source = source;
    this.sink = sink;
  }

  /** The kind: 0 edge, 1 series, 2 parallel. */
  public int ă() {
    return kind;
  }

  /** The source. */
  public W Ă() {
    return source;
  }

  /** The sink. */
  public W ā() {
    return sink;
  }
}
