package y.G.C.A;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Routing request: the edges of a bundle, their time budget, the current edge and its end cells. */
public class o {
  private final C_2 context;
  private final EA results = new EA();
  /**
   * Long.MAX_VALUE means no limit.
   */
  private long edgeTime = Long.MAX_VALUE;
  private long bundleTime = Long.MAX_VALUE;
  private y.A.A_2 edges = new y.A.A_2();
  private y.A.J edge;
  private g descriptor;
  private final ArrayList sources = new ArrayList();
  private final HashSet sourceSet = new HashSet();
  private final HashSet targetSet = new HashSet();

  o(PathSearch search, C_2 context) {
    // the search runs the request (PathSearch.route); the request needs only the context
    this.context = context;
  }

  /** Sets the minimum time per edge (ms). */
  void Ć(long ms) {
    edgeTime = ms;
  }

  /** Minimum time per edge (ms); Long.MAX_VALUE for no limit. */
  long Ď() {
    return edgeTime;
  }

  /** Sets the time of the bundle (ms). */
  void Ď(long ms) {
    bundleTime = ms;
  }

  /** Time of the bundle (ms). */
  long ď() {
    return bundleTime;
  }

  /** Sets the edges of the bundle. */
  void ā(y.A.A_2 edges) {
    this.edges = edges;
  }

  /** Cursor over the edges of the bundle. */
  y.A.Y ć() {
    return edges.Ƈ();
  }

  /** Results of all edges. */
  EA Č() {
    // Č() and ĉ() return the same results object.
    return results;
  }

  /** Results of all edges (for resetting). */
  EA ĉ() {
    return results;
  }

  /** Layout context (port information). */
  JA ā() {
    return context.Ă();
  }

  /** Router context. */
  C_2 context() {
    return context;
  }

  /** Current edge. */
  y.A.J ă() {
    return edge;
  }

  /** Descriptor of the current edge. */
  g Ċ() {
    return descriptor;
  }

  /** Makes the edge current: its source cells (those holding a fixed port, if any) and target cells. */
  void ā(y.A.J edge) {
    this.edge = edge;
    descriptor = context.router.getEdgeDescriptor(edge);
    // The previous edge's end cells are cleared before the new ones are filled.
    sources.clear();
    sourceSet.clear();
    targetSet.clear();
    sources.addAll(endCells(true));
    sourceSet.addAll(sources);
    targetSet.addAll(endCells(false));
  }

  private List endCells(boolean source) {
    Partition partition = context.Ă().Ѓ();
    // By default, every cell of the end node is an end cell.
    List cells = partition.ā(source ? edge.source() : edge.target());
    QA info = context.Ă().ă(edge);
    if (info == null) {
      return cells;
    }
    ArrayList fixed = new ArrayList();
    for (java.util.Iterator it = info.ā(source).iterator(); it.hasNext(); ) {
      y.G.N_2 c = (y.G.N_2) it.next();
      // Only candidates whose ā() holds pin a point.
      if (c.ā()) {
        y.J.N p = info.ā(c, source);
        for (int i = 0; i < cells.size(); i++) {
          P cell = (P) cells.get(i);
          // The bounds are inclusive. A point on a side shared by two cells goes to the first cell
          // listed, and the break stops there.
          if (p.ā >= cell.Ą() && p.ā <= cell.ć() && p.Ą >= cell.Ć() && p.Ą <= cell.Ĉ()) {
            fixed.add(cell);
            break;
          }
        }
      }
    }
    // If no pinned point lies in a cell, every node cell stays an end.
    return fixed.isEmpty() ? cells : fixed;
  }

  /** Number of source cells. */
  int Ĉ() {
    return sources.size();
  }

  /** Source cell. */
  P ā(int i) {
    return (P) sources.get(i);
  }

  /** Whether the cell is a source cell. */
  boolean Ą(P cell) {
    return sourceSet.contains(cell);
  }

  /** Whether the cell is a target cell. */
  boolean Ă(P cell) {
    return targetSet.contains(cell);
  }
}
