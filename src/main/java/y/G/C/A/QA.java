package y.G.C.A;

import java.util.ArrayList;
import java.util.List;

/** Port information of an edge: the port candidates of both ends. */
class QA {
  private final y.A.J edge;
  private final y.G.RA graph;
  private final List source;
  private final List target;
  /** Path last routed for the edge. */
  private r path;
  /** Directions in which the last path leaves the source and enters the target; null if released. */
  y.G.EA sourceSide, targetSide;

  QA(y.G.RA graph, y.A.J edge, List source, List target) {
    this.graph = graph;
    this.edge = edge;
    this.source = source;
    this.target = target;
  }

  /** Port candidates of the source (or target) end; empty if any side is allowed. */
  List ā(boolean source) {
    // The stored list itself is returned.
    return source ? this.source : this.target;
  }

  /** Absolute location of a fixed candidate at the source (or target) end. */
  y.J.N ā(y.G.N_2 candidate, boolean source) {
    y.A.W node = source ? edge.source() : edge.target();
    // Candidate offsets are added to the node's Ē/Ď position.
    return new y.J.N(graph.Ē(node) + candidate.Ă(), graph.Ď(node) + candidate.ą());
  }

  /** Releases the side that the given path used at the source (or target) end. */
  void ā(r path, boolean source) {
    // Only the path last recorded by routed() can release sides; an older path changes nothing.
    if (path != null && path == this.path) {
      if (source) {
        sourceSide = null;
      } else {
        targetSide = null;
      }
    }
  }

  /** Records the path routed for the edge and the sides it uses. */
  void routed(r path) {
    this.path = path;
    // Entrance 0 is the start, which has no border; entrance 1 holds the direction leaving the
    // source, so the path needs at least two entrances.
    sourceSide = ((O) path.entrances.get(1)).ĉ();
    // The last entrance holds the direction in which the path enters the target.
    targetSide = ((O) path.entrances.get(path.entrances.size() - 1)).ĉ();
  }

  /** Candidates built from a port constraint and the candidate list registered for the end. */
  static List candidates(y.G.RA graph, y.A.J edge, boolean source) {
    ArrayList list = new ArrayList();
    y.G.j pc = source ? y.G.j.ĉ(graph, edge) : y.G.j.ć(graph, edge);
    // A constraint for which ւ() holds adds no candidate.
    if (pc != null && !pc.ւ()) {
      if (pc.ր()) {
        // ր() fixes the candidate at the edge's current port location.
        y.J.N p = source ? graph.č(edge) : graph.Ĕ(edge);
        list.add(y.G.N_2.ā(p.ā, p.Ą, pc.ց()));
      } else {
        list.add(y.G.N_2.Ă(pc.ց()));
      }
    }
    y.A.M dp = graph.Ă(source ? y.G.N_2.Ą : y.G.N_2.č);
    Object c = dp == null ? null : dp.Ą(edge);
    if (c instanceof java.util.Collection) {
      // Registered candidates follow the constraint's candidate; duplicates are not removed.
      list.addAll((java.util.Collection) c);
    }
    return list;
  }
}
