package y.G.G.B;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import y.A.J;
import y.G.H.P;
import y.G.H.Z;

/** A graph whose edges carry order flags ({@link K}), together with paths (faces) through it. */
public class F {
  private final y.A.E graph;
  private final List<P> paths;
  /**
   * Entries are made on demand; an edge never flagged reads as a K with no bits set.
   */
  private final Map<J, K> flags = new HashMap<>();

  /** The graph with the given paths. */
  public F(y.A.E graph, List<P> paths) {
    this.graph = graph;
    this.paths = paths;
  }

  /** The graph. */
  public y.A.E Ă() {
    return graph;
  }

  /** Cursor over the paths. */
  public Z ď() {
    return new Z(paths);
  }

  /** The flags of the edge. */
  public K Ć(J e) {
    // Even a read stores a new entry for an unseen edge.
    return flags.computeIfAbsent(e, k -> new K());
  }

  /** Sets a flag of the edge. */
  public void ā(J e, int flag) {
    // OR keeps flags set earlier; nothing here clears a flag.
    Ć(e).bits |= flag;
  }
}
