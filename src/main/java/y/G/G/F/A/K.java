package y.G.G.F.A;

import y.A.W;

/** Computes a bipolar (st-) orientation and upward embedding of a graph of paired darts. */
public interface K {
  /** Orients and embeds the graph. */
  void ā(y.G.H.H graph);

  /** The single source of the orientation. */
  W ą();

  /** The single sink of the orientation. */
  W ă();
}
