package y.G.C.A;

/** Creates the helper objects of a routing run. */
interface F {
  /** Builds the partition of the layout context. */
  Partition ā(JA context);
}
