package y.G.C.A;

/**
 * Route step: takes part in the path search by adding costs, estimates and checks, and is told
 * about the stages of the search. The default does nothing.
 */
public abstract class Y {
  /** Router context of the run. */
  protected C_2 context;
  /** Request of the running search. */
  protected o request;

  /** Start of a run. */
  void ā(C_2 context) {
    // Kept for the whole run; settings() and partition() depend on it.
    this.context = context;
  }

  /** End of a run. */
  void ă() {
    // Cleared at the end of a run; until the next ā(context), the helpers have nothing to work on.
    context = null;
    request = null;
  }

  /** Start of the search for the request's current edge. */
  void Ą(o request) {
    this.request = request;
  }

  /** A search attempt ended without a path. */
  void Ă(o request) {
  }

  /** End of the search for the request's current edge. */
  void ā(o request) {
  }

  /** Start of routing the request's edges. */
  void ă(o request) {
    // The request is also set at the start of a bundle, so steps can use it before the first edge.
    this.request = request;
  }

  /** End of routing the request's edges. */
  void ą(o request) {
  }

  /** The results of the request's edges. */
  void ā(EA results) {
  }

  /** A path was found. */
  void ā(r path) {
  }

  /** May add start entrances. */
  void ā(y.A.a entrances) {
  }

  /** Extra cost of a start entrance. */
  double Ă(O start) {
    return 0;
  }

  /** Whether the entrance into a target cell ends the search. */
  boolean ā(O entrance) {
    // By default, any entrance into a target cell ends the search.
    return true;
  }

  /** Estimated cost from the entrance to the target. */
  double ă(O entrance) {
    // A zero estimate leaves the search uninformed.
    return 0;
  }

  /**
   * Adds to costs[i] the cost of moving from the entrance through its cell over borders[i] into
   * the neighbour cell (along segments[i]); remaining[i] is the most worth adding.
   */
  void Ć(O entrance, P neighbour, R[] borders, LA[] segments, double[] costs, double[] remaining) {
  }

  /** Cost settings of the current edge. */
  G settings() {
    // Needs a current request; request is null before Ą or ă and after ă().
    return request.Ċ().Ć();
  }

  /** Partition of the run. */
  Partition partition() {
    return context.Ă().Ѓ();
  }

  /** Middle of the border. */
  static y.J.N mid(R b) {
    // For example, a vertical border at x = 4 on [0, 10] gives (4, 5).
    return b.Ć() ? new y.J.N(b.Ą(), b.ċ().Ă()) : new y.J.N(b.ċ().Ă(), b.Ą());
  }
}
