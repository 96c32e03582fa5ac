package y.G.G.C;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import y.A.W;
import y.A.Y;

/**
 * A rank assignment of a graph with paths for one coordinate (0 first, 1 second): a segment per
 * node, ordered by the edges flagged for that coordinate.
 */
public class L {
  private final List<D_2> segments = new ArrayList<>();
  private Map<W, D_2> byNode = new HashMap<>();
  private boolean[][] before;

  /** The assignment of the coordinate (0 or 1) of the graph. */
  public L(int coordinate, y.G.G.B.F graph) {
    for (y.A.F it = graph.Ă().Ď(); it.ă(); it.Ă()) {
      // The index is the position in segments, so it addresses both dimensions of before.
      D_2 s = new D_2(segments.size());
      s.nodes.add(it.ĉ());
      segments.add(s);
      byNode.put(it.ĉ(), s);
    }
    // before[i][j] means segment i comes before segment j.
    before = new boolean[segments.size()][segments.size()];
    // Coordinate 0 reads flag Ă; any other value reads Ą.
    int flag = coordinate == 0 ? y.G.G.B.K.Ă : y.G.G.B.K.Ą;
    for (Y it = graph.Ă().ą(); it.ă(); it.Ă()) {
      if (graph.Ć(it.ċ()).ā(flag)) {
        // Only flagged edges give an order; the order is not yet transitive here, Ć closes it.
        before[ā(it.ċ().source()).index][ā(it.ċ().target()).index] = true;
      }
    }
  }

  /** The segment of the node. */
  public D_2 ā(W v) {
    return byNode.get(v);
  }

  /** True if segment a is already after segment b. */
  public boolean ă(D_2 a, D_2 b) {
    // "a after b" is stored as b before a.
    return before[b.index][a.index];
  }

  /** Closes the order transitively (all pairs). */
  public void Ć() {
    int n = segments.size();
    // With k outermost every chain through earlier intermediates is found, at cost n³.
    for (int k = 0; k < n; k++) {
      for (int i = 0; i < n; i++) {
        if (before[i][k]) {
          for (int j = 0; j < n; j++) {
            before[i][j] |= before[k][j];
          }
        }
      }
    }
  }

  /** Puts segment b after segment a, keeping the order closed. */
  void ā(D_2 a, D_2 b) {
    int n = segments.size();
    for (int i = 0; i < n; i++) {
      // Everything at or before a gets b and all of b's successors, so a closed order stays
      // closed; for example, x before a and b before y make x before both b and y.
      if (i == a.index || before[i][a.index]) {
        for (int j = 0; j < n; j++) {
          before[i][j] |= j == b.index || before[b.index][j];
        }
      }
    }
  }

  /** Sets each position to the length of the longest chain of segments before it. */
  void place() {
    List<D_2> sorted = new ArrayList<>(segments);
    int[] count = new int[segments.size()];
    for (D_2 s : segments) {
      for (D_2 t : segments) {
        count[s.index] += before[t.index][s.index] ? 1 : 0;
      }
    }
    // In a closed acyclic order every predecessor has fewer predecessors, so it gets its position
    // first.
    sorted.sort((s, t) -> count[s.index] - count[t.index]);
    for (D_2 s : sorted) {
      // A chain a, b, c gives positions 0, 1, 2.
      s.position = 0;
      for (D_2 t : segments) {
        if (before[t.index][s.index]) {
          s.position = Math.max(s.position, t.position + 1);
        }
      }
    }
  }

  /** Number of segments. */
  public int Ċ() {
    return segments.size();
  }

  /** Iterator over the segments. */
  public Iterator Ą() {
    return segments.iterator();
  }

  /** Releases the node map. */
  public void ă() {
    // After this, ā(W) throws NullPointerException.
    byNode = null;
  }
}
