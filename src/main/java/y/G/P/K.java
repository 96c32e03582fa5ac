package y.G.P;

/** Data provider keys of the hierarchic layouter's layering. */
public interface K {
  /** Node key: boolean, the core nodes that breadth-first layering (strategy 4) starts from. */
  Object ʅ = "y.G.P.K.CORE_NODES_DPKEY";
}
