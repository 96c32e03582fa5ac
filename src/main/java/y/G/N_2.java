package y.G;

/**
 * Port candidate: an allowed position of an edge end at its node, either fixed (an offset from
 * the node center) or free on a side (0 any, 1 north, 2 south, 4 east, 8 west), with a cost.
 */
public class N_2 {
  /** Edge key: collection of the port candidates (N_2) of the source end. */
  public static final Object Ą = "y.G.N_2.SOURCE_PORT_CANDIDATES";
  /** Edge key: collection of the port candidates (N_2) of the target end. */
  public static final Object č = "y.G.N_2.TARGET_PORT_CANDIDATES";

  private final double dx, dy;
  private final int side;
  private final boolean fixed;

  private N_2(double dx, double dy, int side, boolean fixed) {
    this.dx = dx;
    this.dy = dy;
    this.side = side;
    this.fixed = fixed;
  }

  /** A fixed candidate at the offset from the node center, on the side. */
  public static N_2 ā(double dx, double dy, int side) {
    return new N_2(dx, dy, side, true);
  }

  /** A free candidate on the side. */
  public static N_2 Ă(int side) {
    // A free candidate has a zero offset, so only its side counts.
    return new N_2(0, 0, side, false);
  }

  /** Whether the candidate is fixed. */
  public boolean ā() {
    return fixed;
  }

  /** Whether the candidate lies in every direction of the mask; an any-side candidate does. */
  public boolean ā(int directionMask) {
    // The side is a bit mask. A candidate on 1|4 matches masks 4 and 5 but not 2, and every
    // candidate matches mask 0.
    return side == 0 || (side & directionMask) == directionMask;
  }

  /** Side of the node. */
  public int ă() {
    return side;
  }

  /** Cost of using the candidate; the candidates made here cost nothing. */
  public double Ć() {
    return 0;
  }

  /** X offset from the node center. */
  public double Ă() {
    return dx;
  }

  /** Y offset from the node center. */
  public double ą() {
    return dy;
  }
}
