package y.G.G.F.A;

import java.util.HashMap;
import java.util.Map;

import y.A.J;
import y.A.W;

/** Edge states (0 undirected, 1 upward, 2 downward) and the chosen in and out edge of each node. */
public class G {
  private final Map<J, Integer> states = new HashMap<>();
  private final Map<W, J> in = new HashMap<>();
  private final Map<W, J> out = new HashMap<>();

  /** State of the edge (0 if never set). */
  public int Ĕ(J e) {
    Integer s = states.get(e);
    // An edge never set reads 0, undirected.
    return s == null ? 0 : s;
  }

  /** Sets the state of the edge. */
  public void Ĕ(J e, int state) {
    states.put(e, state);
  }

  /** Sets the edge by which the node is entered from below (null: none). */
  public void Ė(W n, J e) {
    // A later call for the same node replaces the earlier edge.
    in.put(n, e);
  }

  /** Sets the edge by which the node is left upwards (null: none). */
  public void Ĕ(W n, J e) {
    // A later call for the same node replaces the earlier edge.
    out.put(n, e);
  }

}
