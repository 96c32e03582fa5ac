package y.G;

/** Data provider keys of label layout data (arrays of P_2) that layouters place. */
public interface __ {
  /** Edge key: label layout data (P_2[]) of the edge labels. */
  Object Ō = "y.G.__.EDGE_LABEL_LAYOUT";
  /** Node key: label layout data (P_2[]) of the node labels. */
  Object ō = "y.G.__.NODE_LABEL_LAYOUT";
}
