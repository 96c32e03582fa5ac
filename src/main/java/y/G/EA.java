package y.G;

/** A direction: north (up), east (right), south (down) or west (left); y grows downwards. */
public final class EA {
  /** North. */
  public static final EA ā = new EA(0);
  /** East. */
  public static final EA Ą = new EA(1);
  /** South. */
  public static final EA ă = new EA(2);
  /** West. */
  public static final EA Ă = new EA(3);

  /**
   * Listed in turn order, so ALL[turn] is the direction with that turn.
   */
  private static final EA[] ALL = {ā, Ą, ă, Ă};
  private final int turn;

  private EA(int turn) {
    this.turn = turn;
  }

  /** Whether the direction is horizontal (east or west). */
  public boolean Ą() {
    // Odd turns are east (1) and west (3).
    return (turn & 1) != 0;
  }

  /** The opposite direction. */
  public EA Ć() {
    // For example, east (1) gives (1 + 2) % 4 = 3, west.
    return ALL[(turn + 2) % 4];
  }
}
