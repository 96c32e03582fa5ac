package y.G.C;

/** Bus node of a single bus: its node, the bus line through it, and whether using it costs extra. */
public class g {
  private final y.A.W node;
  private final b line;
  private final boolean horizontal;
  private final double width;
  private final boolean extraCost;

  /** Creates the descriptor of the node on the bus line (horizontal or vertical), with its width along the line. */
  public g(y.A.W node, b line, boolean horizontal, double width, boolean extraCost) {
    // line should be a segment lying along the orientation given by horizontal.
    this.node = node;
    this.line = line;
    this.horizontal = horizontal;
    this.width = width;
    this.extraCost = extraCost;
  }

  /** The node. */
  public y.A.W ą() {
    return node;
  }

  /** The bus line. */
  public b Ă() {
    return line;
  }

  /** Coordinate of the bus line (y if horizontal, else x). */
  public double ă() {
    // A horizontal segment has y1 == y2, so y1 is its coordinate; a vertical one has x1 == x2.
    return horizontal ? line.y1 : line.x1;
  }

  /** Whether the bus line is horizontal. */
  public boolean Ć() {
    return horizontal;
  }

  /** Width of the node along the bus. */
  public double Ą() {
    return width;
  }

  /** Whether connecting to this node costs extra. */
  public boolean ā() {
    return extraCost;
  }
}
