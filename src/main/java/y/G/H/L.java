package y.G.H;

import java.util.Comparator;

import y.A.F;
import y.A.J;
import y.A.V;
import y.A.W;

/**
 * Base of the upward embedders: the working graph of paired darts, the node orderer, the edge
 * orderings around a node and the helpers that turn a node order into ranks and edge lists.
 */
public abstract class L {
  /** Edge weights for the layering. */
  protected y.D.i Ĥ;
  /** The node orderer. */
  protected y.G.G.F.A.E Ħ;
  /** The graph wrapper of the run. */
  protected H Ĩ;
  /** The working graph of the run. */
  protected y.A.E Ī;
  /** The upward edges of the layering. */
  protected y.A.A_2 ĩ;
  /** Whether a run has finished. */
  protected boolean ī;
  /** The source (first node of the order). */
  protected W ġ;
  /** The sink (last node of the order). */
  protected W ħ;
  /** The node where the outer face starts. */
  protected W ğ;
  /** The first edge at the start node ğ. */
  protected J Ğ;
  /** Order of the in edges of a node: by the rank of their other end, highest first. */
  protected final O Ĭ = new O(-1);
  /** Order of the out edges of a node: by the rank of their other end, lowest first. */
  protected final O ĥ = new O(1);
  /** Order of the edges as they stand in a list. */
  protected final S Ģ = new S();
  private V order;

  /** A new empty node order that the run reads later. */
  protected V Č() {
    // Clears the start edge for the new run.
    Ğ = null;
    return order = new V();
  }

  /** Gives the nodes of the order the ranks 1..n (by node index); sets source, sink and start. */
  protected V ā(int[] rank, I layering) {
    int r = 0;
    for (F it = order.Ɗ(); it.ă(); it.Ă()) {
      // Ranks start at 1; the array must cover every node index, and nodes outside the order keep
      // their old value.
      rank[it.ĉ().index()] = ++r;
    }
    // Source and start node are the first of the order, and the sink is the last.
    ġ = ğ = order.Ɖ();
    ħ = order.ƈ();
    return order;
  }

  /** Records for consecutive nodes p, q of the order the edge joining them: first of q, last of p. */
  protected void ā(y.A.K first, y.A.K last, V order) {
    W p = null;
    for (F it = order.Ɗ(); it.ă(); it.Ă()) {
      W q = it.ĉ();
      // Only consecutive pairs that getEdge finds joined are recorded.
      J e = p == null ? null : p.getEdge(q);
      if (e != null) {
        first.ā(q, e);
        last.ā(p, e);
      }
      p = q;
    }
  }

  /** Maps each node to the list of the darts that end at it. */
  protected void ā(y.A.A_2 darts, y.A.K map) {
    for (Object o : darts) {
      J e = (J) o;
      y.A.A_2 list = (y.A.A_2) map.Ą(e.target());
      if (list == null) {
        // The list is made when the first dart ending at the node arrives.
        map.ā(e.target(), list = new y.A.A_2());
      }
      list.add(e);
    }
  }

  /** Orders the edges at a node by the rank of their other end. */
  protected static class O implements Comparator {
    private final int sign;
    private int[] rank;
    private W node;

    O(int sign) {
      this.sign = sign;
    }

    /** Sets the ranks. */
    public void ā(int[] rank) {
      this.rank = rank;
    }

    /** Sets the node whose edges are ordered. */
    public void ā(W node) {
      this.node = node;
    }

    public int compare(Object a, Object b) {
      // rank and node must be set before sorting; for other-end ranks 2 and 5, sign 1 gives 2, 5
      // and sign -1 gives 5, 2.
      return sign * Integer.compare(rank[((J) a).opposite(node).index()], rank[((J) b).opposite(node).index()]);
    }
  }

  /** Orders edges as they stand in a list. */
  protected static class S implements Comparator {
    private y.A.A_2 list;

    /** Sets the list. */
    public void ā(y.A.A_2 list) {
      this.list = list;
    }

    public int compare(Object a, Object b) {
      // indexOf is linear per comparison; edges missing from the list get -1 and sort first.
      return Integer.compare(list.indexOf(a), list.indexOf(b));
    }
  }
}
