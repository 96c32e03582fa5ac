package y.G.G.C;

import java.util.Iterator;
import java.util.List;

/**
 * Separates the segments of two rank assignments: every pair of segments that could cross gets
 * a constraint, the only possible one where there is one, else the first possible one.
 */
public class C_2 {
  /** Adds the separating constraints to both assignments. */
  public void ā(y.G.G.B.F graph, L first, L second) {
    M dependencies = new M(first, second);
    dependencies.setGraph(graph);
    dependencies.init();
    for (Iterator it = dependencies.getPairs().iterator(); it.hasNext(); ) {
      D_2[] pair = (D_2[]) it.next();
      List options = dependencies.possibilities(pair[0], pair[1]);
      // Pairs with no possibility or with a conflict get no constraint; otherwise only the first
      // option is applied.
      if (!options.isEmpty() && !dependencies.hasConflict(pair[0], pair[1])) {
        ((J) options.get(0)).Ă();
      }
    }
  }
}
