package y.G.M;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import y.A.K;
import y.A.W;
import y.G.RA;
import y.G.P.A.Layerer;

/**
 * Layer collector: a layerer that records the layers its inner layerer assigns; after the
 * hierarchic layout it makes the rings, with a dummy node wherever an edge crosses a ring, each
 * ring in the order of the hierarchic drawing.
 */
public class M implements Layerer {
  private final Layerer inner;
  private RA graph;
  private final java.util.Map layerOf = new java.util.HashMap();
  private int count;

  /** A collector around the layerer. */
  public M(Layerer inner) {
    this.inner = inner;
  }

  /**
   * Every node's layer is recorded, and the graph is kept for ċ. This must run before ċ.
   */
  public int ā(RA graph, K layer) {
    count = inner.ā(graph, layer);
    this.graph = graph;
    // Clearing drops nodes of an earlier run.
    layerOf.clear();
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      layerOf.put(it.ĉ(), Integer.valueOf(layer.ā(it.ĉ())));
    }
    return count;
  }

  /** The rings of the recorded layering, inner first. */
  B_2[] ċ() {
    // Layer values must lie in 0..count-1. A node that was not recorded fails in layer().
    B_2[] rings = new B_2[count];
    List[] cells = new List[count];
    final java.util.Map at = new java.util.HashMap();
    double[] sum = new double[count];
    int[] n = new int[count];
    for (int k = 0; k < count; k++) {
      rings[k] = new B_2();
      cells[k] = new ArrayList();
    }
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      W v = it.ĉ();
      int l = layer(v);
      F f = new F(v, l, 0);
      cells[l].add(f);
      at.put(f, Double.valueOf(graph.Ē(v)));
      // Sum and count give each layer's mean coordinate, used where an edge crosses that layer.
      sum[l] += graph.Ď(v);
      n[l]++;
    }
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      y.A.J e = it.ċ();
      int a = layer(e.source()), b = layer(e.target());
      // One dummy is made for each layer strictly between the end layers. For layers 1 and 4 that
      // is layers 2 and 3. Edges within one layer or between adjacent layers get none.
      for (int l = Math.min(a, b) + 1; l < Math.max(a, b); l++) {
        // A layer without real nodes interpolates between the ends by layer fraction. For a = 4, b
        // = 1, l = 3 the fraction is 1/3. The product is double, so there is no integer division.
        double ly = n[l] > 0 ? sum[l] / n[l]
            : graph.Ď(e.source()) + (graph.Ď(e.target()) - graph.Ď(e.source())) * (l - a) / (b - a);
        N d = new N(e, l, 0);
        cells[l].add(d);
        at.put(d, Double.valueOf(xAt(e, ly)));
      }
    }
    for (int k = 0; k < count; k++) {
      Collections.sort(cells[k], new Comparator() {
        public int compare(Object o1, Object o2) {
          // Collections.sort is stable, so on equal keys real nodes stay before dummies, in node
          // order.
          return ((Double) at.get(o1)).compareTo((Double) at.get(o2));
        }
      });
      for (int i = 0; i < cells[k].size(); i++) {
        H h = (H) cells[k].get(i);
        // The index becomes the ring position after sorting.
        h.ă = i;
        rings[k].cells.add(h);
      }
    }
    return rings;
  }

  private int layer(W v) {
    return ((Integer) layerOf.get(v)).intValue();
  }

  /** The x where the path of the edge reaches y (the nearest point if it doesn't). */
  private double xAt(y.A.J e, double y) {
    List pts = new ArrayList();
    pts.add(graph.Ē(e));
    y.G.Q_2 path = graph.Ċ(e);
    for (int i = 0; i < path.pointCount(); i++) {
      pts.add(path.getPoint(i));
    }
    pts.add(graph.Ď(e));
    double best = ((y.J.N) pts.get(0)).ā(), dist = Double.MAX_VALUE;
    for (int i = 0; i + 1 < pts.size(); i++) {
      y.J.N p = (y.J.N) pts.get(i), q = (y.J.N) pts.get(i + 1);
      // The product is <= 0 when y lies between the segment's ends. Level segments are skipped to
      // avoid dividing by zero. The first crossing wins. For example, (0, 0) to (10, 20) at y = 5
      // gives 2.5.
      if ((p.Ă() - y) * (q.Ă() - y) <= 0 && p.Ă() != q.Ă()) {
        return p.ā() + (q.ā() - p.ā()) * (y - p.Ă()) / (q.Ă() - p.Ă());
      }
      // Only segment start points are fallback candidates.
      if (Math.abs(p.Ă() - y) < dist) {
        dist = Math.abs(p.Ă() - y);
        best = p.ā();
      }
    }
    return best;
  }

  /** Forgets the recorded layering. */
  void Ċ() {
    // After this, ā must run again before ċ.
    layerOf.clear();
    graph = null;
    count = 0;
  }
}
