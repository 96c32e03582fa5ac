package y.D.A;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import y.A.W;

/**
 * Bucket priority queue of the nodes of a graph with int priorities. Nodes of equal priority leave
 * in the order they got it.
 */
public class E implements H {
  /**
   * Indexed by node index. A null entry means the node is not in the queue.
   */
  private final Integer[] key;
  /**
   * The sorted keys put the smallest priority first. The insertion-ordered sets make equal
   * priorities leave first in, first out.
   */
  private final TreeMap<Integer, LinkedHashSet<W>> buckets = new TreeMap<Integer, LinkedHashSet<W>>();
  private int size;

  /** Empty queue for the nodes of the graph. */
  public E(y.A.E g) {
    // Node indices must stay below g.Ĝ() at creation time.
    key = new Integer[g.Ĝ()];
  }

  public boolean Ą() {
    return size == 0;
  }

  public boolean ā(W v) {
    return key[v.index()] != null;
  }

  public void ā(W v, int p) {
    // A node is taken out first, so it sits in one bucket only. It goes to the back of its bucket
    // even when the priority is unchanged.
    if (ā(v)) {
      remove(v);
    }
    key[v.index()] = p;
    LinkedHashSet<W> b = buckets.get(p);
    if (b == null) {
      buckets.put(p, b = new LinkedHashSet<W>());
    }
    b.add(v);
    size++;
  }

  public W Ă() {
    // Empty buckets are always dropped, so the first bucket has a node whenever size > 0.
    return size == 0 ? null : buckets.firstEntry().getValue().iterator().next();
  }

  public W ă() {
    W v = Ă();
    if (v != null) {
      remove(v);
    }
    return v;
  }

  public void Ă(W v, int p) {
    ā(v, p);
  }

  public void ā() {
    buckets.clear();
    Arrays.fill(key, null);
    size = 0;
  }

  public int Ă(W v) {
    // Unboxes the key, so a node not in the queue throws NullPointerException.
    return key[v.index()];
  }

  public void ą() {
    ā();
  }

  /** Smallest priority in the queue. */
  public int Ć() {
    // Throws NoSuchElementException on an empty queue.
    return buckets.firstKey();
  }

  private void remove(W v) {
    Integer p = key[v.index()];
    LinkedHashSet<W> b = buckets.get(p);
    b.remove(v);
    if (b.isEmpty()) {
      buckets.remove(p);
    }
    key[v.index()] = null;
    size--;
  }
}
