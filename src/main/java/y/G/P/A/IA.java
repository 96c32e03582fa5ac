package y.G.P.A;

import y.G.j;

/** Layout data of an edge of the layered graph: whether it was reversed and its port constraints. */
public class IA {
  /**
   * The data cannot change after construction, and either constraint may be null.
   */
  private final boolean reversed;
  private final j source, target;

  /** Creates the data of an edge. */
  public IA(boolean reversed, j source, j target) {
    this.reversed = reversed;
    this.source = source;
    this.target = target;
  }

  /** Whether the edge points against its original direction. */
  public boolean Ą() {
    return reversed;
  }

  /** Port constraint at the source, or null. */
  public j č() {
    return source;
  }

  /** Port constraint at the target, or null. */
  public j Ă() {
    return target;
  }
}
