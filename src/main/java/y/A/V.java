package y.A;

import java.util.Collection;
import java.util.Iterator;

/** List of nodes. */
public class V extends a {
  /** Creates an empty node list. */
  public V() {
  }

  /** Creates a list with the single node. */
  public V(W n) {
    ĕ(n);
  }

  /** Creates a list with the nodes of the cursor, from its current position on. */
  public V(F c) {
    super(c);
  }

  /** Creates a list with the nodes of the array. */
  public V(W[] nodes) {
    for (W n : nodes) {
      ĕ(n);
    }
  }

  /** Creates a list with the remaining nodes of the iterator. */
  public V(Iterator it) {
    super(it);
  }

  /** Creates a list with the nodes of the collection. */
  public V(Collection c) {
    super(c);
  }

  /** Cursor over the nodes. */
  public F Ɗ() {
    return new C();
  }

  /** First node. */
  public W Ɖ() {
    // The cast throws ClassCastException if an element that is not a node was added.
    return (W) Ž();
  }

  /** Last node. */
  public W ƈ() {
    return (W) ſ();
  }

  /** Removes and returns the first node. */
  public W Ƌ() {
    // Throws NoSuchElementException on an empty list.
    return (W) Ź();
  }

  /** The nodes as an array. */
  public W[] ƌ() {
    // The array is sized from the cached count, so toArray fills it instead of allocating another
    // one.
    return (W[]) toArray(new W[size]);
  }
}
