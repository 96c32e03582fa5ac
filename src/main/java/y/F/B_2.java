package y.F;

/**
 * Abort handler of a layout or routing run: long runs ask it between their steps whether they
 * should stop early and finish with what they have. A graph gives its handler through the data
 * provider registered under {@link #ā}; without one the run never stops early.
 */
public class B_2 {
  /** Data provider key under which a graph gives its abort handler. */
  public static final Object ā = "y.F.B_2";
  /**
   * Volatile, so a stop asked for from another thread is seen by the running thread without
   * locking.
   */
  private volatile boolean stop;

  /** The abort handler of the graph, or a new one that is never asked to stop. */
  public static B_2 ą(y.A.E g) {
    y.A.M p = g.Ă(ā);
    Object h = p == null ? null : p.Ą(g);
    // Without a provider, or with a value of another type, the result is a fresh handler whose
    // flag stays false.
    return h instanceof B_2 ? (B_2) h : new B_2();
  }

  /** True if the abort handler of the graph has been asked to stop. */
  public static boolean ă(y.A.E g) {
    return ą(g).stop;
  }

  /** Asks the run to stop as soon as it can. */
  public void Ă() {
    stop = true;
  }

  /** True if the run has been asked to stop. */
  public boolean Ą() {
    return stop;
  }
}
