package y.G.C;

/** Axis-parallel box between two corners; a segment is a box without width or height. */
public class b {
  final double x1, y1, x2, y2;

  /** Creates the box of the two corners (in any order). */
  public b(double x1, double y1, double x2, double y2) {
    // Normalised so that x1 <= x2 and y1 <= y2; the crossing tests rely on this.
    this.x1 = Math.min(x1, x2);
    this.y1 = Math.min(y1, y2);
    this.x2 = Math.max(x1, x2);
    this.y2 = Math.max(y1, y2);
  }
}
