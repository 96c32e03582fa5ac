package y.A;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.NoSuchElementException;

/**
 * Directed graph. Nodes and edges are kept in linked sequences, so creating, removing, hiding and
 * reinserting them takes constant time; node and edge indices are renumbered lazily after
 * removals. The graph holds data providers registered by key and tells its listeners about every
 * structural change (see {@link C_2} for the event types).
 */
public class E implements B_2 {
  /** Control-flow guard; stays 0. */
  public static int ĉ;

  W fn, ln;
  J fe, le;
  /**
   * While a dirty flag is false, the indices of that kind are 0 to count - 1 in sequence order.
   */
  int nc, ec;
  /**
   * Set when a removal leaves a gap; e.g. of nodes 0, 1 and 2, removing 2 keeps 0 and 1 valid,
   * while removing 1 leaves 0 and 2.
   */
  boolean nodesDirty, edgesDirty;
  /**
   * A linked map, so the keys come back in registration order.
   */
  private final LinkedHashMap dataProviders = new LinkedHashMap();
  private final ArrayList listeners = new ArrayList();
  private y.D.t.E copyFactory;

  /** Creates an empty graph. */
  public E() {
  }

  // ---------------------------------------------------------------- creation and removal

  /** Creates a new node at the end of the node sequence. */
  public W ć() {
    W v = new W(this);
    linkNode(v);
    // Fired after linking, so listeners already see the node in the graph.
    fire(0, v);
    return v;
  }

  /** Creates a new edge from source to target. */
  public J ā(W source, W target) {
    J e = new J(this, source, target);
    // The edge goes to the end of the edge sequence, of its source's outgoing list and of its
    // target's incoming list.
    linkEdge(e);
    fire(1, e);
    return e;
  }

  /** Removes the node and its edges; it can be reinserted with {@link #ā(W)}. */
  public void ă(W v) {
    // A node of another graph, or one already removed, is ignored and no event fires.
    if (v.g != this) {
      return;
    }
    // Event 2 comes while the node still has its edges; each edge then fires its own 4 and 5
    // before event 3.
    fire(2, v);
    // Repeated until the list is empty, since each removal unlinks the edge; a self-loop leaves
    // both lists during the first loop.
    while (v.fo != null) {
      Ĉ(v.fo);
    }
    while (v.fi != null) {
      Ĉ(v.fi);
    }
    unlinkNode(v);
    fire(3, v);
  }

  /** Removes the edge; it can be reinserted with {@link #Ć(J)}. */
  public void Ĉ(J e) {
    if (e.g != this) {
      return;
    }
    fire(4, e);
    unlinkEdge(e);
    fire(5, e);
  }

  /** Reinserts a removed node at the end of the node sequence. */
  public void ā(W v) {
    // Only a node in no graph is reinserted; its former edges stay out until they are reinserted
    // one by one.
    if (v.g == null) {
      linkNode(v);
      fire(6, v);
    }
  }

  /** Reinserts a removed edge at the end of the edge sequence; both ends must be in the graph. */
  public void Ć(J e) {
    if (e.g == null) {
      linkEdge(e);
      fire(7, e);
    }
  }

  /** Hides the edge: removes it without telling the listeners. */
  public void ĉ(J e) {
    // Counts, indices and dirty flags change as for a removal; only the events are left out.
    if (e.g == this) {
      unlinkEdge(e);
    }
  }

  /** Shows a hidden edge again: reinserts it without telling the listeners. */
  public void ā(J e) {
    if (e.g == null) {
      linkEdge(e);
    }
  }

  /** Removes all nodes and edges. */
  public void Ą() {
    // Removing from the end never leaves a gap in the indices; edges go first, so each node
    // removal finds no edges.
    while (le != null) {
      Ĉ(le);
    }
    while (ln != null) {
      ă(ln);
    }
  }

  /** Gives the edge new end nodes, appending it to their edge lists; it keeps its place in the edge sequence. */
  public void Ă(J e, W source, W target) {
    ā(e, source, null, 0, target, null, 0);
  }

  /**
   * Gives the edge new end nodes and places it in their edge lists: in the outgoing list of the
   * source after (sd 0) or before (sd 1) the reference edge sRef, likewise in the incoming list of
   * the target next to tRef. A null reference stands for the end (0) or the front (1) of the list.
   */
  public void ā(J e, W source, J sRef, int sd, W target, J tRef, int td) {
    // Event 8 comes while the old ends are still set.
    fire(8, e);
    e.s.removeOut(e);
    e.t.removeIn(e);
    // Computed after the edge has left its old lists. A null reference means after the last edge
    // (0) or at the front (1); a reference means after it (0) or after its predecessor, i.e.
    // before it (1); the edge itself means its former predecessor.
    J sp = sRef == e ? e.po : sRef == null ? (sd == 0 ? source.lo : null) : sd == 0 ? sRef : sRef.po;
    J tp = tRef == e ? e.pi : tRef == null ? (td == 0 ? target.li : null) : td == 0 ? tRef : tRef.pi;
    e.s = source;
    e.t = target;
    source.insOut(e, sp);
    target.insIn(e, tp);
    fire(9, e);
  }

  /** Reverses the edge: source and target swap. */
  public void Ą(J e) {
    Ă(e, e.t, e.s);
  }

  private void linkNode(W v) {
    v.g = this;
    v.next = null;
    v.prev = ln;
    if (ln == null) {
      fn = v;
    } else {
      ln.next = v;
    }
    ln = v;
    // The new index is the old count; e.g. with 3 nodes the new node gets 3.
    v.idx = nc++;
  }

  /** Unlinks the node; it keeps its own links, so a cursor standing on it can still move on. */
  private void unlinkNode(W v) {
    if (v.prev == null) {
      fn = v.next;
    } else {
      v.prev.next = v.next;
    }
    if (v.next == null) {
      ln = v.prev;
    } else {
      v.next.prev = v.prev;
    }
    v.g = null;
    nc--;
    // Removing the last node leaves no gap, so the flag stays as it was.
    nodesDirty |= v.next != null;
  }

  private void linkEdge(J e) {
    e.g = this;
    e.next = null;
    e.prev = le;
    if (le == null) {
      fe = e;
    } else {
      le.next = e;
    }
    le = e;
    e.idx = ec++;
    e.s.insOut(e, e.s.lo);
    e.t.insIn(e, e.t.li);
  }

  /** Unlinks the edge; it keeps its own links, so a cursor standing on it can still move on. */
  private void unlinkEdge(J e) {
    if (e.prev == null) {
      fe = e.next;
    } else {
      e.prev.next = e.next;
    }
    if (e.next == null) {
      le = e.prev;
    } else {
      e.next.prev = e.prev;
    }
    e.s.removeOut(e);
    e.t.removeIn(e);
    e.g = null;
    ec--;
    edgesDirty |= e.next != null;
  }

  void renumberNodes() {
    int i = 0;
    for (W v = fn; v != null; v = v.next) {
      v.idx = i++;
    }
    nodesDirty = false;
  }

  void renumberEdges() {
    int i = 0;
    for (J e = fe; e != null; e = e.next) {
      e.idx = i++;
    }
    edgesDirty = false;
  }

  /** Sorts the incoming and the outgoing edges of every node with the comparators (null: unchanged). */
  public void ā(Comparator in, Comparator out) {
    for (W v = fn; v != null; v = v.next) {
      if (in != null) {
        v.sortInEdges(in);
      }
      if (out != null) {
        v.sortOutEdges(out);
      }
    }
  }

  /** Sorts the edge sequence with the comparator. */
  public void Ă(Comparator c) {
    J[] es = new J[ec];
    int i = 0;
    for (J e = fe; e != null; e = e.next) {
      es[i++] = e;
    }
    // Arrays.sort is stable for objects, so equal edges keep their sequence order.
    java.util.Arrays.sort(es, c);
    // Only the graph's sequence is relinked; each node's edge lists keep their order.
    fe = le = null;
    for (J e : es) {
      e.prev = le;
      e.next = null;
      if (le == null) {
        fe = e;
      } else {
        le.next = e;
      }
      le = e;
    }
    renumberEdges();
  }

  // ---------------------------------------------------------------- queries

  /** Number of nodes. */
  public int Ć() {
    return nc;
  }

  /** Number of nodes. */
  public int Ĝ() {
    return nc;
  }

  /** Number of edges. */
  public int Ċ() {
    return ec;
  }

  /** Number of edges. */
  public int ė() {
    return ec;
  }

  /** True if the graph has no nodes. */
  public boolean Ę() {
    return nc == 0;
  }

  /** True if the node is in this graph. */
  public boolean Ċ(W v) {
    return v != null && v.g == this;
  }

  /** True if the edge is in this graph. */
  public boolean ă(J e) {
    return e != null && e.g == this;
  }

  /** True if the graph has an edge from source to target. */
  public boolean Ă(W source, W target) {
    return source.getEdgeTo(target) != null;
  }

  /** First node, or null. */
  public W ĕ() {
    return fn;
  }

  /** First edge, or null. */
  public J Ġ() {
    return fe;
  }

  /** The nodes as an array, in sequence order. */
  public W[] ğ() {
    W[] vs = new W[nc];
    int i = 0;
    for (W v = fn; v != null; v = v.next) {
      vs[i++] = v;
    }
    return vs;
  }

  /** Cursor over the nodes. */
  public F Ď() {
    return new C(true);
  }

  /** Cursor over the edges. */
  public Y ą() {
    return new C(false);
  }

  /** Iterator over the nodes. */
  public Iterator Ă() {
    return new C(true);
  }

  /** Iterator over the edges. */
  public Iterator ă() {
    return new C(false);
  }

  /** Source node of an edge. */
  public Object ā(Object edge) {
    return ((J) edge).s;
  }

  /** Target node of an edge. */
  public Object ă(Object edge) {
    return ((J) edge).t;
  }

  // ---------------------------------------------------------------- maps and data providers

  /** Creates a node map of this graph. */
  public K ē() {
    return new NodeMap();
  }

  /** Creates an edge map of this graph. */
  public L ġ() {
    return new EdgeMap();
  }

  /** Disposes a node map created by this graph. */
  public void ā(K map) {
    if (map instanceof NodeMap) {
      ((NodeMap) map).m.clear();
    }
  }

  /** Disposes an edge map created by this graph. */
  public void ā(L map) {
    if (map instanceof EdgeMap) {
      ((EdgeMap) map).m.clear();
    }
  }

  /** Registers the data provider under the key, replacing any earlier one. */
  public void ā(Object key, M provider) {
    // LinkedHashMap keeps a replaced key at its first position in the key order.
    dataProviders.put(key, provider);
  }

  /** The data provider registered under the key, or null. */
  public M Ă(Object key) {
    return (M) dataProviders.get(key);
  }

  /** Removes the data provider registered under the key. */
  public void ą(Object key) {
    dataProviders.remove(key);
  }

  /** Keys of the registered data providers. */
  public Object[] ā() {
    return dataProviders.keySet().toArray();
  }

  // ---------------------------------------------------------------- listeners and copying

  /** Adds a graph listener. */
  public void ā(Z listener) {
    listeners.add(listener);
  }

  /** Removes a graph listener. */
  public void Ă(Z listener) {
    listeners.remove(listener);
  }

  /** Tells the listeners that a bracketed series of changes begins (event 12). */
  public void Ğ() {
    fire(12, null);
  }

  /** Tells the listeners that a bracketed series of changes ends (event 13). */
  public void č() {
    fire(13, null);
  }

  private void fire(int type, Object data) {
    if (!listeners.isEmpty()) {
      C_2 ev = new C_2(this, type, data);
      // The listeners are copied, so a listener may add or remove listeners during an event; the
      // change applies from the next event.
      for (Object l : listeners.toArray()) {
        ((Z) l).ā(ev);
      }
    }
  }

  /** The factory used to copy this graph; created on first use. */
  public y.D.t.E Ě() {
    // The default is created lazily; setting null makes the next call build a fresh default.
    if (copyFactory == null) {
      copyFactory = createGraphCopyFactory();
    }
    return copyFactory;
  }

  /** Sets the factory used to copy this graph. */
  public void ā(y.D.t.E factory) {
    copyFactory = factory;
  }

  /** Creates the default copy factory (plain nodes and edges); subclasses return one that also copies their data. */
  protected y.D.t.E createGraphCopyFactory() {
    return new y.D.t.E() {
      public W ā(y.A.E g, W n) {
        return g.ć();
      }

      public J ā(y.A.E g, W s, W t, J e) {
        return g.ā(s, t);
      }

      public y.A.E ā() {
        return new y.A.E();
      }

      public void ā(y.A.E src, y.A.E tgt, java.util.Map nodeMap, java.util.Map edgeMap) {
      }
    };
  }

  /** Cursor and iterator over the node or the edge sequence. */
  private final class C implements F, Y, Iterator {
    private final boolean nodes;
    private Object c;

    C(boolean nodes) {
      this.nodes = nodes;
      ą();
    }

    public boolean ă() {
      return c != null;
    }

    public void Ă() {
      // Past the end the cursor stays invalid until it is reset; it does not wrap around.
      if (c != null) {
        c = nodes ? ((W) c).next : ((J) c).next;
      }
    }

    public void ć() {
      if (c != null) {
        c = nodes ? ((W) c).prev : ((J) c).prev;
      }
    }

    public void ą() {
      c = nodes ? (Object) fn : fe;
    }

    public void ā() {
      c = nodes ? (Object) ln : le;
    }

    public Object Ą() {
      return c;
    }

    public int Ć() {
      // The size of the whole sequence, not of the part still ahead.
      return nodes ? nc : ec;
    }

    public W ĉ() {
      return (W) c;
    }

    public J ċ() {
      return (J) c;
    }

    public boolean hasNext() {
      return c != null;
    }

    public Object next() {
      if (c == null) {
        throw new NoSuchElementException();
      }
      // The element is returned before the cursor moves on, so removing it next leaves the
      // iteration intact.
      Object r = c;
      Ă();
      return r;
    }
  }

  /** Hash-based map for any key. */
  private static class HashData implements Q {
    final HashMap m = new HashMap();

    public Object Ą(Object key) {
      return m.get(key);
    }

    public int ā(Object key) {
      Object v = m.get(key);
      // A missing key gives 0, and a stored value that is not a Number throws ClassCastException.
      return v == null ? 0 : ((Number) v).intValue();
    }

    public double ă(Object key) {
      Object v = m.get(key);
      return v == null ? 0 : ((Number) v).doubleValue();
    }

    public boolean Ă(Object key) {
      Object v = m.get(key);
      // Anything but a stored Boolean reads as false.
      return v instanceof Boolean && (Boolean) v;
    }

    public void ā(Object key, Object value) {
      m.put(key, value);
    }

    public void ā(Object key, int value) {
      m.put(key, value);
    }

    public void ā(Object key, double value) {
      m.put(key, value);
    }

    public void ā(Object key, boolean value) {
      m.put(key, value);
    }
  }

  private static final class NodeMap extends HashData implements K {
  }

  private static final class EdgeMap extends HashData implements L {
  }
}
