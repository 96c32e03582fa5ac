package y.G.C;

/** Record of an edge made while routing buses: its bus, whether it is reversed, and the positions of its two parts. */
public class F {
  /** Index of the bus. */
  public final Integer bus;
  /** Whether the edge runs against its original direction. */
  public final boolean reversed;
  /** Position of the source part among the edges of its end node. */
  public final Integer sourcePosition;
  /** Position of the target part among the edges of its end node. */
  public final Integer targetPosition;

  /** Creates the record. */
  public F(Integer bus, boolean reversed, Integer sourcePosition, Integer targetPosition) {
    // All fields are final, so the record never changes after creation.
    this.bus = bus;
    this.reversed = reversed;
    this.sourcePosition = sourcePosition;
    this.targetPosition = targetPosition;
  }
}
