package y.G.G;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import y.A.F;
import y.A.J;
import y.A.W;
import y.A.Y;
import y.G.RA;
import y.G.H.P;
import y.G.G.F.A.G;
import y.G.G.F.A.I;

/**
 * Orthogonal layouter. It orients the graph bipolarly (st-orientation with an upward embedding,
 * {@link I}), layers the nodes breadth-first from the source taking neighbors in the order of
 * the embedding, turns the layers and their orders into two rank assignments whose nodes on one
 * face are kept apart ({@link y.G.G.C.N}), places the nodes on that grid (rows centered) and
 * routes all edges as horizontal and vertical segments.
 */
public class C_2 extends y.G.PA {
  private double spacing = 30;

  /** Sets the free space between grid cells. */
  public void ė(double spacing) {
    this.spacing = spacing;
  }

  /** The free space between grid cells. */
  public double Ą() {
    return spacing;
  }

  protected boolean ĕ(RA graph) {
    return true;
  }

  protected void Ĕ(RA graph) {
    // An empty graph needs no layout.
    if (graph.Ć() == 0) {
      return;
    }
    // One work node per node; self-loops are dropped, and so is an edge when getEdge already finds
    // one between the ends.
    y.A.E work = new y.A.E();
    Map<W, W> copyOf = new HashMap<>();
    for (F it = graph.Ď(); it.ă(); it.Ă()) {
      copyOf.put(it.ĉ(), work.ć());
    }
    for (Y it = graph.ą(); it.ă(); it.Ă()) {
      W s = copyOf.get(it.ċ().source());
      W t = copyOf.get(it.ċ().target());
      if (s != t && s.getEdge(t) == null) {
        work.ā(s, t);
      }
    }
    // H adds a reverse dart to work for each edge, so every edge is afterwards an out-edge at both
    // ends.
    y.G.H.H darts = new y.G.H.H(work);
    G states = new G();
    I orientation = new I();
    // The edge states must be set before the orientation runs.
    orientation.Ą(states);
    orientation.ā(darts);

    // layers by breadth-first search from the source, neighbors taken in the embedding order
    int[] layer = new int[work.Ć()];
    java.util.Arrays.fill(layer, -1);
    List<W> queue = new ArrayList<>();
    List<List<W>> layers = new ArrayList<>();
    List<W> starts = new ArrayList<>();
    // The orientation's source goes first, else work.ĕ(); the remaining nodes start new searches
    // for parts not reached.
    starts.add(orientation.ą() != null ? orientation.ą() : work.ĕ());
    starts.addAll(new y.A.V(work.Ď()));
    for (W start : starts) {
      if (layer[start.index()] >= 0) {
        continue;
      }
      layer[start.index()] = 0;
      queue.add(start);
      // queue grows while it is walked; starting at its last element covers only the new start's
      // part, and size() is read again each step.
      for (int i = queue.size() - 1; i < queue.size(); i++) {
        W v = queue.get(i);
        if (layers.size() <= layer[v.index()]) {
          layers.add(new ArrayList<>());
        }
        layers.get(layer[v.index()]).add(v);
        // Because of the reverse darts, the search spreads along both directions of every edge.
        for (Y out = v.outEdges(); out.ă(); out.Ă()) {
          W w = out.ċ().target();
          if (layer[w.index()] < 0) {
            layer[w.index()] = layer[v.index()] + 1;
            queue.add(w);
          }
        }
      }
    }

    List<P> faces = new ArrayList<>();
    for (y.G.H.Z it = darts.ą(); it.ă(); it.Ă()) {
      faces.add(it.đ());
    }
    y.G.G.B.F grid = new y.G.G.B.F(work, faces);
    for (Y it = work.ą(); it.ă(); it.Ă()) {
      // Only edges into a higher layer order the second coordinate.
      if (layer[it.ċ().source().index()] < layer[it.ċ().target().index()]) {
        grid.ā(it.ċ(), y.G.G.B.K.Ą);
      }
    }
    for (List<W> row : layers) {
      for (int i = 1; i < row.size(); i++) {
        // A new edge between neighbours in a row orders them in the first coordinate.
        grid.ā(work.ā(row.get(i - 1), row.get(i)), y.G.G.B.K.Ă);
      }
    }

    y.G.G.C.N ranks = new y.G.G.C.N();
    ranks.setGraph(grid);
    ranks.setMainPass(new y.G.G.C.G());
    y.A.K position = work.ē();
    ranks.apply(position);

    // A cell holds the largest node plus spacing, so any node fits any cell.
    double cellWidth = 0, cellHeight = 0;
    for (F it = graph.Ď(); it.ă(); it.Ă()) {
      cellWidth = Math.max(cellWidth, graph.Đ(it.ĉ()) + spacing);
      cellHeight = Math.max(cellHeight, graph.ė(it.ĉ()) + spacing);
    }
    // center each row on the widest one
    Map<Double, Double> rowWidth = new HashMap<>();
    double width = 0;
    for (F it = work.Ď(); it.ă(); it.Ă()) {
      y.J.N p = (y.J.N) position.Ą(it.ĉ());
      // Keeps the largest column per row, keyed by the row.
      rowWidth.merge(p.Ă(), p.ā(), Math::max);
      width = Math.max(width, p.ā());
    }
    for (F it = graph.Ď(); it.ă(); it.Ă()) {
      y.J.N p = (y.J.N) position.Ą(copyOf.get(it.ĉ()));
      // For example, widest row column 6 and this row's column 2 shift by (6 - 2) / 2 = 2.
      double x = p.ā() + (width - rowWidth.get(p.Ă())) / 2;
      graph.Ă(it.ĉ(), new y.J.N(x * cellWidth, p.Ă() * cellHeight));
    }
    work.ā(position);
    y.G.C.A.EdgeRouter router = new y.G.C.A.EdgeRouter();
    // The edge spacing is a third of the grid spacing, for example 10 for 30.
    router.getDefaultDescriptor().Ă(spacing / 3);
    // The router works on the input graph, so self-loops and edges dropped from work are routed
    // too.
    router.Ă(graph);
  }
}
