package y.G.P.A;

import y.A.K;
import y.G.RA;

/** Assigns the nodes of a graph to layers. */
public interface Layerer {
  /** Writes to each node its layer index (0 or more) and returns the number of layers. */
  int ā(RA graph, K layer);
}
