package y.A;

import java.util.Comparator;

/** Graph node with its lists of outgoing and incoming edges. */
public class W {
  E g;
  /** Links in the node list of the graph. */
  W prev, next;
  /** First and last outgoing and incoming edges. */
  J fo, lo, fi, li;
  int od, id, idx;

  W(E g) {
    this.g = g;
  }

  /** The graph the node is in, or null if it has been removed. */
  public E getGraph() {
    return g;
  }

  /** Position of the node in the node sequence of its graph (0 .. node count - 1). */
  public int index() {
    if (g != null && g.nodesDirty) {
      g.renumberNodes();
    }
    return idx;
  }

  /** Number of edges at the node (a self-loop counts twice). */
  public int degree() {
    return od + id;
  }

  /** Number of incoming edges. */
  public int inDegree() {
    return id;
  }

  /** Number of outgoing edges. */
  public int outDegree() {
    return od;
  }

  /** First outgoing edge, or null. */
  public J firstOutEdge() {
    return fo;
  }

  /** Last outgoing edge, or null. */
  public J lastOutEdge() {
    return lo;
  }

  /** First incoming edge, or null. */
  public J firstInEdge() {
    return fi;
  }

  /** Last incoming edge, or null. */
  public J lastInEdge() {
    return li;
  }

  /** Cursor over all edges: the outgoing ones, then the incoming ones. */
  public Y edges() {
    return new C(2, false);
  }

  /** Cursor over the outgoing edges. */
  public Y outEdges() {
    return new C(0, false);
  }

  /** Cursor over the incoming edges. */
  public Y inEdges() {
    return new C(1, false);
  }

  /** Cursor over the targets of the outgoing edges. */
  public F successors() {
    return new C(0, true);
  }

  /** Cursor over the opposite ends of all edges. */
  public F neighbors() {
    return new C(2, true);
  }

  /** An outgoing edge to the node, or null. */
  public J getEdgeTo(W v) {
    for (J e = fo; e != null; e = e.no) {
      if (e.t == v) {
        return e;
      }
    }
    return null;
  }

  /** An edge between this node and the node, either way, or null. */
  public J getEdge(W v) {
    J e = getEdgeTo(v);
    return e != null ? e : getEdgeFrom(v);
  }

  /** An incoming edge from the node, or null. */
  public J getEdgeFrom(W v) {
    for (J e = fi; e != null; e = e.ni) {
      if (e.s == v) {
        return e;
      }
    }
    return null;
  }

  /** Sorts the outgoing edges with the comparator. */
  public void sortOutEdges(Comparator c) {
    // The array is sized by od, so od must equal the length of the outgoing list.
    J[] es = new J[od];
    int i = 0;
    for (J e = fo; e != null; e = e.no) {
      es[i++] = e;
    }
    // Arrays.sort on objects is stable, so edges that compare equal keep their relative order.
    java.util.Arrays.sort(es, c);
    // The list is emptied and rebuilt by appending each edge after the current last one; insOut
    // counts od back up to its old value.
    fo = lo = null;
    od = 0;
    for (J e : es) {
      insOut(e, lo);
    }
  }

  /** Sorts the incoming edges with the comparator. */
  public void sortInEdges(Comparator c) {
    J[] es = new J[id];
    int i = 0;
    for (J e = fi; e != null; e = e.ni) {
      es[i++] = e;
    }
    // This is the same stable sort and rebuild as for the outgoing edges, done on the incoming
    // links.
    java.util.Arrays.sort(es, c);
    fi = li = null;
    id = 0;
    for (J e : es) {
      insIn(e, li);
    }
  }

  /** Links the edge into the outgoing list after p (at the front if p is null). */
  void insOut(J e, J p) {
    e.po = p;
    // With p null the edge goes in front of the old first edge; otherwise it takes over p's old
    // successor.
    e.no = p == null ? fo : p.no;
    if (e.no == null) {
      lo = e;
    } else {
      e.no.po = e;
    }
    if (p == null) {
      fo = e;
    } else {
      p.no = e;
    }
    od++;
  }

  /** Links the edge into the incoming list after p (at the front if p is null). */
  void insIn(J e, J p) {
    e.pi = p;
    e.ni = p == null ? fi : p.ni;
    if (e.ni == null) {
      li = e;
    } else {
      e.ni.pi = e;
    }
    if (p == null) {
      fi = e;
    } else {
      p.ni = e;
    }
    id++;
  }

  /** Unlinks the edge from the outgoing list; the edge keeps its own links. */
  void removeOut(J e) {
    if (e.po == null) {
      fo = e.no;
    } else {
      e.po.no = e.no;
    }
    if (e.no == null) {
      lo = e.po;
    } else {
      e.no.po = e.po;
    }
    od--;
  }

  /** Unlinks the edge from the incoming list; the edge keeps its own links. */
  void removeIn(J e) {
    if (e.pi == null) {
      fi = e.ni;
    } else {
      e.pi.ni = e.ni;
    }
    if (e.ni == null) {
      li = e.pi;
    } else {
      e.ni.pi = e.pi;
    }
    id--;
  }

  /** Cursor over the edges (or their opposite nodes) at this node; mode 0 out, 1 in, 2 both. */
  private final class C implements F, Y {
    private final int mode;
    private final boolean nodes;
    private J e;
    private boolean in;

    C(int mode, boolean nodes) {
      this.mode = mode;
      this.nodes = nodes;
      ą();
    }

    public boolean ă() {
      return e != null;
    }

    public void Ă() {
      if (e != null) {
        // At the end of the outgoing list in mode 2 the walk goes on with the first incoming edge,
        // so a self-loop is visited twice.
        e = in ? e.ni : e.no;
        if (e == null && mode == 2 && !in) {
          in = true;
          e = fi;
        }
      }
    }

    public void ć() {
      if (e != null) {
        // Stepping back past the first incoming edge in mode 2 returns to the last outgoing edge.
        e = in ? e.pi : e.po;
        if (e == null && mode == 2 && in) {
          in = false;
          e = lo;
        }
      }
    }

    public void ą() {
      in = mode == 1 || mode == 2 && fo == null;
      e = in ? fi : fo;
    }

    public void ā() {
      in = mode != 0 && (mode == 1 || li != null);
      e = in ? li : lo;
    }

    public Object Ą() {
      return nodes ? ĉ() : e;
    }

    public int Ć() {
      // Mode 2 counts a self-loop twice, which matches its two visits.
      return mode == 0 ? od : mode == 1 ? id : od + id;
    }

    public W ĉ() {
      // For a self-loop the opposite end is this node itself.
      return e == null ? null : e.opposite(W.this);
    }

    public J ċ() {
      return e;
    }
  }
}
