package y.A;

import java.util.Collection;
import java.util.Iterator;

/** List of edges. */
public class A_2 extends a {
  /** Creates an empty edge list. */
  public A_2() {
  }

  /** Creates a list with the single edge. */
  public A_2(J e) {
    ĕ(e);
  }

  /** Creates a list with the edges of the cursor, from its current position on. */
  public A_2(Y c) {
    super(c);
  }

  /** Creates a list with the edges of the array. */
  public A_2(J[] edges) {
    // A null array throws NullPointerException; null entries are passed on as they are.
    for (J e : edges) {
      ĕ(e);
    }
  }

  /** Creates a list with the remaining edges of the iterator. */
  public A_2(Iterator it) {
    super(it);
  }

  /** Creates a list with the edges of the collection. */
  public A_2(Collection c) {
    super(c);
  }

  /** Cursor over the edges. */
  public Y Ƈ() {
    return new C();
  }

  /** First edge. */
  public J Ɔ() {
    // The accessors cast, so a list element that is not an edge gives a ClassCastException.
    return (J) Ž();
  }

  /** Last edge. */
  public J ƅ() {
    return (J) ſ();
  }

  /** Removes and returns the first edge. */
  public J Ƅ() {
    return (J) Ź();
  }

  /** The edges as an array. */
  public J[] ƃ() {
    return (J[]) toArray(new J[size]);
  }
}
