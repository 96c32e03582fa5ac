package y.J;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Immutable path of points; its segments join consecutive points.
 */
public class Q {
  private final N[] p;

  /** Creates an empty path. */
  public Q() {
    p = new N[0];
  }

  /** Creates a path of the points (y.J.N) of the collection. */
  public Q(Collection points) {
    // An element that is not a point makes toArray throw ArrayStoreException.
    p = (N[]) points.toArray(new N[points.size()]);
  }

  /** Creates a path of the given points. */
  public Q(N[] points) {
    // The clone keeps later changes to the caller's array out of the path. A shallow copy is
    // enough, since points are immutable.
    p = points.clone();
  }

  /** Number of points. */
  public int Ċ() {
    return p.length;
  }

  /** The first point, or null for an empty path. */
  public N Č() {
    return p.length == 0 ? null : p[0];
  }

  /** The segment from point i to point i + 1. */
  public H ā(int i) {
    // i must lie in 0..Ċ() - 2, otherwise the array access throws.
    return new H(p[i], p[i + 1]);
  }

  /** The length: the sum of the segment lengths. */
  public double ā() {
    double l = 0;
    for (int i = 1; i < p.length; i++) {
      l += N.Ą(p[i - 1], p[i]);
    }
    return l;
  }

  /** The points as a new array. */
  public N[] Ć() {
    // Returning a copy keeps the path immutable.
    return p.clone();
  }

  /** The points as a new modifiable list. */
  public List Ă() {
    return new ArrayList(Arrays.asList(p));
  }

  /** The path in reverse order. */
  public Q č() {
    List l = Ă();
    java.util.Collections.reverse(l);
    // This builds a new path from a reversed copy, leaving this path unchanged.
    return new Q(l);
  }

  /** A cursor over the points (y.J.N). */
  public y.A.I ă() {
    return new y.A.a(Arrays.asList(p)).Ÿ();
  }

  /** A cursor over the points. */
  public S ċ() {
    return new S(p);
  }

  /** A cursor over the segments. */
  public G Ą() {
    return new G(this);
  }
}
