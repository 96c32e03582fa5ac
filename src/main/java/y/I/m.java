package y.I;

/** Filter of the edges whose path a hierarchy action (CC) straightens after a group opened or closed. */
public abstract class m {
  /** Whether the action straightens the edge of the graph. */
  protected abstract boolean ā(y.A.J edge, fA graph);
}
