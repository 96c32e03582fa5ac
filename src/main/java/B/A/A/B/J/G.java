package B.A.A.B.J;

import y.I.fA;

/**
 * A document holding a graph.
 */
public interface G extends B.A.A.R.G {
  /** The graph. */
  fA Ő();
}
