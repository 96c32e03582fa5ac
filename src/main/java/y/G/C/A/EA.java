package y.G.C.A;

/** Paths found for the edges of a run, with the route built from each path. */
class EA {
  private final y.A.L paths = y.D.g.Ă();
  private final y.A.L routes = y.D.g.Ă();
  private boolean canceled;

  /** Path of the edge, or null. */
  r ā(y.A.J edge) {
    return (r) paths.Ą(edge);
  }

  /** Stores the path of the edge and builds its route. */
  void ā(y.A.J edge, r path) {
    Ą(edge, path);
    // A null path stores a null route as well.
    routes.ā(edge, path == null ? null : new v(path));
  }

  /** Stores the path of the edge only; null forgets it. */
  void Ą(y.A.J edge, r path) {
    // The stored route stays as it was, so it can differ from this path until ā(edge, path) is
    // called.
    paths.ā(edge, path);
  }

  /** Route of the edge, or null. */
  v Ă(y.A.J edge) {
    return (v) routes.Ą(edge);
  }

  /** Whether some search was cut short by the time limit. */
  boolean ă() {
    return canceled;
  }

  /** Marks that a search was cut short. */
  void Ă() {
    // Never reset; once set, ă() stays true for this object.
    canceled = true;
  }
}
