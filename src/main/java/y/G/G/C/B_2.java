package y.G.G.C;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Improvement: moves every segment that nothing precedes up to just before its nearest
 * successor, so that sources sit close to what they lead to; repeated depth + 1 times.
 */
public class B_2 {
  private int depth;

  /** Sets the depth (N.MODE_0..MODE_2). */
  public void ā(int depth) {
    this.depth = depth;
  }

  /** Improves the positions of both assignments. */
  public void ā(y.G.G.B.F graph, L first, L second) {
    // Runs depth + 1 rounds, so depth 0 still makes one pass.
    for (int round = 0; round <= depth; round++) {
      pull(first);
      pull(second);
    }
  }

  private static void pull(L assignment) {
    List<D_2> all = new ArrayList<>();
    // Copied so the inner loop can compare every pair.
    for (Iterator it = assignment.Ą(); it.hasNext(); ) {
      all.add((D_2) it.next());
    }
    for (D_2 s : all) {
      int limit = Integer.MAX_VALUE;
      boolean free = true;
      for (D_2 t : all) {
        // s stays free only if no segment is before it.
        free &= !assignment.ă(s, t);
        if (assignment.ă(t, s)) {
          // A successor t leaves room up to t.position - 1.
          limit = Math.min(limit, t.position - 1);
        }
      }
      // Only sources with a successor move, and only forward; for example, s at 0 with successors
      // at 4 and 6 moves to 3.
      if (free && limit != Integer.MAX_VALUE && limit > s.position) {
        s.position = limit;
      }
    }
  }
}
