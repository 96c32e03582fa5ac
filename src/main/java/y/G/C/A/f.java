/*
 * Counts the group nodes whose cells hold exactly one of the entrance's cell and the neighbour
 * cell, skipping groups that contain an end of the edge. It then sets every candidate's cost from
 * that count.
 */
package y.G.C.A;

import java.util.HashSet;

/** Route step: crossing the border of a group node that holds neither end of the edge. */
public class f extends Y {
  void Ć(O entrance, P neighbour, R[] borders, LA[] segments, double[] costs, double[] remaining) {
    Partition partition = partition();
    int n = 0;
    for (java.util.Iterator it = partition.groups().iterator(); it.hasNext(); ) {
      y.A.W group = (y.A.W) it.next();
      HashSet cells = partition.groupCells(group);
      if (cells.contains(entrance.ā()) != cells.contains(neighbour) && !holdsEnd(group)) {
        n++;
      }
    }
    for (int i = 0; i < borders.length; i++) {
      // Two groups crossed give 2 × ć() for each candidate; this assigns, so earlier costs[i]
      // values are replaced.
      costs[i] = n * settings().ć();
    }
  }

  private boolean holdsEnd(y.A.W group) {
    y.G.Q.K grouping = context.grouping;
    // Follows grouping.ă from each end node until null; the end node itself counts, so a group
    // holding an end is never charged.
    for (y.A.W v = request.ă().source(); v != null; v = grouping.ă(v)) {
      if (v == group) return true;
    }
    for (y.A.W v = request.ă().target(); v != null; v = grouping.ă(v)) {
      if (v == group) return true;
    }
    return false;
  }
}
