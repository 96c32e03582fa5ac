package y.G;

/**
 * Port constraint of an edge end: the side of the node where the edge ends (0 any, 1 north,
 * 2 south, 4 east, 8 west) and whether the current port position must be kept (strong).
 */
public class j {
  private final byte side;
  private final boolean strong;

  /**
   * Instances are made only through į and ă.
   */
  private j(byte side, boolean strong) {
    this.side = side;
    this.strong = strong;
  }

  /** A weak constraint for the side. */
  public static j į(byte side) {
    return new j(side, false);
  }

  /** A constraint for the side; a strong one keeps the current port position. */
  public static j ă(byte side, boolean strong) {
    return new j(side, strong);
  }

  /** The source port constraint of the edge (registered under M_2.ᅓ), or null. */
  public static j ĉ(RA graph, y.A.J edge) {
    // Null when no provider is registered or the edge has no entry.
    return get(graph, M_2.ᅓ, edge);
  }

  /** The target port constraint of the edge (registered under M_2.ᅔ), or null. */
  public static j ć(RA graph, y.A.J edge) {
    return get(graph, M_2.ᅔ, edge);
  }

  /** Whether the source end of the edge has a port constraint. */
  public static boolean Ć(RA graph, y.A.J edge) {
    return ĉ(graph, edge) != null;
  }

  /** Whether the target end of the edge has a port constraint. */
  public static boolean Ċ(RA graph, y.A.J edge) {
    return ć(graph, edge) != null;
  }

  private static j get(RA graph, Object key, y.A.J edge) {
    final y.A.M dp = graph.Ă(key);
    // An entry that is not a j throws ClassCastException.
    return dp == null ? null : (j) dp.Ą(edge);
  }

  /** Side of the node. */
  public byte ց() {
    return side;
  }

  /** Whether the current port position must be kept. */
  public boolean ր() {
    return strong;
  }

  /** Whether any side is allowed. */
  public boolean ւ() {
    // Only 0 counts as any side; the side tests below need exact values, so a combined value such
    // as 5 matches none.
    return side == 0;
  }

  /** Whether the side is north. */
  public boolean ս() {
    return side == 1;
  }

  /** Whether the side is south. */
  public boolean ռ() {
    return side == 2;
  }

  /** Whether the side is east. */
  public boolean վ() {
    return side == 4;
  }

  /** Whether the side is west. */
  public boolean տ() {
    return side == 8;
  }
}
