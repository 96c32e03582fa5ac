package y.D;

/**
 * Data provider that reads a first provider and, where that gives null, a second one. Made by
 * {@link #ā(y.A.E, Object)} it lays a fresh map over the provider registered under a key.
 */
public class N extends D_2 {
  private final y.A.M a;
  private final y.A.M b;
  private y.A.E graph;
  private Object key;

  /** Provider reading a, then b where a gives null (b may be null). */
  public N(y.A.M a, y.A.M b) {
    this.a = a;
    this.b = b;
  }

  /**
   * Registers a new provider under the key of the graph: a fresh hash map, then the provider that
   * was registered before. {@link #Č()} restores the old one.
   */
  public static N ā(y.A.E g, Object key) {
    // b is the provider registered before, which is null when there was none.
    N n = new N(y.D.g.ă(), g.Ă(key));
    n.graph = g;
    n.key = key;
    // This replaces the old provider until Č() is called.
    g.ā(key, n);
    return n;
  }

  public Object Ą(Object o) {
    Object v = a.Ą(o);
    // A null from the overlay falls through to b, so the overlay cannot hide one of b's values
    // with null.
    return v != null || b == null ? v : b.Ą(o);
  }

  /** The first provider (the overlay map when made by {@link #ā(y.A.E, Object)}). */
  public y.A.M ċ() {
    return a;
  }

  /** Puts back the provider that was registered under the key before (or removes the key). */
  public void Č() {
    // The graph is null after the first call, and when made by the constructor. Later calls do
    // nothing.
    if (graph != null) {
      if (b != null) {
        graph.ā(key, b);
      } else {
        graph.ą(key);
      }
      graph = null;
    }
  }
}
