package y.G.C.A;

/** Entrance of the path search into a cell over a border. */
class O {
  /**
   * Only the cell is fixed; cost starts at 0 and border, direction and previous at null until set.
   */
  private final P cell;
  private O previous;
  private double cost;
  private double heuristic;
  private boolean queued;
  private y.G.EA direction;
  private R border;
  private LA segment;
  private Object data;

  O(P cell) {
    this.cell = cell;
  }

  /** Cell entered. */
  P ā() {
    return cell;
  }

  /** Sets the previous entrance. */
  void ā(O previous) {
    // Following previous from any entrance leads back to the start, whose previous is null; this
    // chain is the path.
    this.previous = previous;
  }

  /** Previous entrance; null at the start. */
  O Ĉ() {
    return previous;
  }

  /** Cost so far. */
  double ă() {
    return cost;
  }

  /** Sets the cost so far. */
  void ā(double cost) {
    this.cost = cost;
  }

  /** Estimated remaining cost. */
  double Ă() {
    return heuristic;
  }

  /** Sets the estimated remaining cost. */
  void Ă(double h) {
    heuristic = h;
  }

  /** Whether the entrance is in the queue. */
  boolean ą() {
    return queued;
  }

  /** Sets whether the entrance is in the queue. */
  void ą(boolean queued) {
    // Kept in step with the queue by the search, so a queued entrance is requeued rather than
    // added twice.
    this.queued = queued;
  }

  /** Data a step keeps for this entrance (reset when the entrance is reused). */
  Object ċ() {
    return data;
  }

  /** Sets the step data. */
  void ą(Object data) {
    this.data = data;
  }

  /** Direction of movement when entering. */
  y.G.EA ĉ() {
    return direction;
  }

  /** Sets the direction of movement. */
  void ā(y.G.EA d) {
    direction = d;
  }

  /** Border crossed; null at the start. */
  R Ć() {
    return border;
  }

  /** Sets the border crossed. */
  void Ă(R border) {
    this.border = border;
  }

  /** Segment through the previous cell that leads here. */
  LA Ą() {
    return segment;
  }

  /** Sets the segment leading here. */
  void ā(LA segment) {
    this.segment = segment;
  }
}
