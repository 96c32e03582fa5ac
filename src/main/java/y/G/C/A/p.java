package y.G.C.A;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Collector: turns the routes of the edges into paths. The straight runs of all routes are
 * grouped into channels (runs that may take the same coordinates and overlap), runs of one edge
 * bundle are chained, the channel members are ordered ({@link AA}) and spread around the
 * coordinates they prefer, twice the descriptors' edge distance apart (closer in narrow channels);
 * then each edge gets its orthogonal path (with octilinear corners if the router asks for them).
 */
public class p {
  private C_2 context;

  /** Sets the router context of the run. */
  void ā(C_2 context) {
    this.context = context;
  }

  /** Forgets the run. */
  void Ă() {
    context = null;
  }

  /** Places the routes of the edges and writes their paths. */
  void ā(y.A.A_2 edges, EA paths) {
    y.G.RA graph = context.ā();
    HashMap channels = new HashMap();
    for (y.A.Y it = edges.Ƈ(); it.ă(); it.Ă()) {
      v route = paths.Ă(it.ċ());
      if (route != null) {
        for (int i = 0; i < route.runs.size(); i++) {
          PA run = (PA) route.runs.get(i);
          // Runs share a key only with the same orientation and exactly equal range ends (no
          // tolerance).
          List key = java.util.Arrays.asList(new Object[] {Boolean.valueOf(run.Ć()),
              new Double(run.ą().ā()), new Double(run.ą().Ą())});
          List list = (List) channels.get(key);
          if (list == null) {
            channels.put(key, list = new ArrayList());
          }
          list.add(run);
        }
      }
    }
    y.A.a groups = new y.A.a();
    for (java.util.Iterator it = channels.values().iterator(); it.hasNext(); ) {
      // Within a key, runs are split into groups whose extents overlap.
      split((List) it.next(), groups);
    }
    final AA order = new AA(groups, paths, context);
    y.A.M bundles = graph.Ă(EdgeRouter.EDGE_BUNDLE_ID_KEY);
    for (java.util.Iterator it = groups.iterator(); it.hasNext(); ) {
      place((U) it.next(), bundles, order);
    }
    for (y.A.Y it = edges.Ƈ(); it.ă(); it.Ă()) {
      v route = paths.Ă(it.ċ());
      // Routes without runs get no path.
      if (route != null && !route.runs.isEmpty()) {
        graph.Ă(it.ċ(), path(route));
        route.Ą();
      }
    }
  }

  /** Splits the runs of one channel key into groups of overlapping extents. */
  private static void split(List runs, y.A.a groups) {
    // Runs are sorted by lower end, so one sweep finds the overlaps.
    Collections.sort(runs, new Comparator() {
      public int compare(Object a, Object b) {
        return Double.compare(((PA) a).ċ().ā(), ((PA) b).ċ().ā());
      }
    });
    U group = null;
    // The initial value is never read; the first run always opens a group.
    double end = 0;
    for (int i = 0; i < runs.size(); i++) {
      PA run = (PA) runs.get(i);
      // A run opens a new group when it starts beyond the running maximum end. For example, [0,5],
      // [3,8], [9,12] give {[0,5],[3,8]} and {[9,12]}.
      if (group == null || run.ċ().ā() > end + 1e-6) {
        groups.add(group = new U());
        end = run.ċ().Ą();
      }
      group.members.add(run);
      end = Math.max(end, run.ċ().Ą());
    }
  }

  /** Chains bundled runs, orders the members and gives each its coordinate. */
  private void place(U group, y.A.M bundles, Comparator order) {
    ArrayList slots = new ArrayList();
    HashMap chains = new HashMap();
    for (int i = 0; i < group.members.size(); i++) {
      PA run = (PA) group.members.get(i);
      // The first run of a bundle in the group gets the slot; later runs of that bundle join its
      // chain and take its coordinate.
      Object id = bundles == null ? null : bundles.Ą(run.ĉ());
      U chain = id == null ? null : (U) chains.get(id);
      if (chain != null) {
        chain.members.add(run);
        run.chain = chain;
        continue;
      }
      if (id != null) {
        chains.put(id, chain = new U());
        chain.members.add(run);
        run.chain = chain;
      }
      // Runs of fixed routes get no slot, so their coordinate is not set here.
      if (!run.route.fixed) {
        slots.add(run);
      }
    }
    if (slots.size() > 1) {
      Collections.sort(slots, order);
    }
    // All members share one key, so the first member's range is the group's range.
    W range = ((PA) group.members.get(0)).ą();
    int n = slots.size();
    // Step splits the range into n + 1 equal parts. For example, range [0, 100] with n = 3 gives
    // 25.
    double step = (range.Ą() - range.ā()) / (n + 1), centre = 0, distance = 0;
    for (int i = 0; i < n; i++) {
      PA run = (PA) slots.get(i);
      centre += preferred(run, range) / n;
      distance = Math.max(distance, context.router.getEdgeDescriptor(run.ĉ()).Ą());
    }
    // Capped at twice the largest edge distance; with distance 5 the step becomes 10.
    step = Math.min(step, 2 * distance);
    // The centre is clamped so the spread of (n+1)·step fits. Continuing the example: centre in
    // [20, 80], so a wish of 10 becomes 20 and the runs take 10, 20, 30.
    centre = Math.max(range.ā() + (n + 1) * step / 2, Math.min(range.Ą() - (n + 1) * step / 2, centre));
    for (int i = 0; i < n; i++) {
      PA run = (PA) slots.get(i);
      // A single slot takes its own preferred coordinate.
      double c = n == 1 ? preferred(run, range) : centre + (i - (n - 1) / 2.0) * step;
      List members = run.chain != null ? run.chain.members : Collections.singletonList(run);
      for (int k = 0; k < members.size(); k++) {
        ((PA) members.get(k)).coord = c;
      }
    }
  }

  /** Coordinate of a lone run: the centre (or fixed port) of the node it leaves or enters, else the middle. */
  private double preferred(PA run, W range) {
    y.G.RA graph = context.ā();
    y.A.J e = run.ĉ();
    double[] wishes = new double[2];
    int n = 0;
    // The first run prefers graph.Ē(e) and the last graph.Ď(e); a one-run route tries both, the
    // first in order.
    if (run.ć() == 0) {
      wishes[n++] = run.Ć() ? graph.Ē(e).ā : graph.Ē(e).Ą;
    }
    if (run.ć() == run.route.runs.size() - 1) {
      wishes[n++] = run.Ć() ? graph.Ď(e).ā : graph.Ď(e).Ą;
    }
    for (int i = 0; i < n; i++) {
      // A wish counts only strictly inside the range by 1e-6; otherwise the middle is used.
      if (wishes[i] > range.ā() + 1e-6 && wishes[i] < range.Ą() - 1e-6) {
        return wishes[i];
      }
    }
    return range.Ă();
  }

  /** The path of a placed route, from the border of the source to the border of the target. */
  private y.A.a path(v route) {
    ArrayList runs = route.runs;
    y.A.a points = new y.A.a();
    PA first = (PA) runs.get(0), last = (PA) runs.get(runs.size() - 1);
    // The path starts on the first border's line and ends on the last border's line.
    points.add(point(first, ((R) first.borders.get(0)).Ą()));
    for (int i = 0; i + 1 < runs.size(); i++) {
      PA run = (PA) runs.get(i), next = (PA) runs.get(i + 1);
      // Each bend is where the run meets the next run's coordinate.
      points.add(point(run, next.coord));
    }
    points.add(point(last, ((R) last.borders.get(last.borders.size() - 1)).Ą()));
    return context.router.isPolylineRouting() ? cutCorners(points, runs) : points;
  }

  /** Point of the run at the position along its axis. */
  private static y.J.N point(PA run, double along) {
    return run.Ć() ? new y.J.N(run.coord, along) : new y.J.N(along, run.coord);
  }

  /** Replaces each bend by a 45 degree corner that stays inside the cell where the run turns. */
  private y.A.a cutCorners(y.A.a points, ArrayList runs) {
    y.A.a result = new y.A.a();
    result.add(points.get(0));
    // The cut is at most twice the minimum segment length.
    double max = 2 * context.router.getMinimumSegmentLength();
    for (int i = 1; i + 1 < points.size(); i++) {
      y.J.N a = (y.J.N) points.get(i - 1), b = (y.J.N) points.get(i), c = (y.J.N) points.get(i + 1);
      // The bend between runs i−1 and i lies in the end cell of run i−1.
      P cell = ((PA) runs.get(i - 1)).end;
      // At most half the shorter leg. For example, legs 30 and 10 with minimum segment 8 give
      // min(16, 5) = 5.
      double d = Math.min(max, Math.min(y.J.N.Ą(a, b), y.J.N.Ą(b, c)) / 2);
      // Unit steps from the bend towards its neighbours. On an orthogonal path one of each pair is
      // 0.
      double ax = Math.signum(a.ā - b.ā), ay = Math.signum(a.Ą - b.Ą);
      double cx = Math.signum(c.ā - b.ā), cy = Math.signum(c.Ą - b.Ą);
      d = Math.min(d, room(cell, b, ax, ay));
      d = Math.min(d, room(cell, b, cx, cy));
      // A cut of 1e-6 or less keeps the plain bend.
      if (d > 1e-6) {
        result.add(new y.J.N(b.ā + ax * d, b.Ą + ay * d));
        result.add(new y.J.N(b.ā + cx * d, b.Ą + cy * d));
      } else {
        result.add(b);
      }
    }
    result.add(points.get(points.size() - 1));
    return result;
  }

  /** Distance from the point to the side of the cell in the direction. */
  private static double room(P cell, y.J.N b, double dx, double dy) {
    // The first non-zero component picks the cell side to measure to.
    return dx > 0 ? cell.ć() - b.ā : dx < 0 ? b.ā - cell.Ą() : dy > 0 ? cell.Ĉ() - b.Ą : b.Ą - cell.Ć();
  }
}
