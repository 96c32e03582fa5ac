package y.G;

import java.util.ArrayList;
import java.util.List;

/** Set of port candidates of a node, each with the number of edges it can take. */
public class C_2 {
  /** Node key: the port candidate set (C_2) of the node. */
  public static final Object ā = "y.G.C_2.PORT_CANDIDATE_SET";

  private final List candidates = new ArrayList();
  private final List capacities = new ArrayList();

  /** Adds the candidate, usable by up to capacity edges. */
  public void ā(N_2 candidate, int capacity) {
    // The lists stay parallel: capacities index i belongs to candidates index i.
    candidates.add(candidate);
    capacities.add(Integer.valueOf(capacity));
  }
}
