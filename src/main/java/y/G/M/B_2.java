package y.G.M;

import y.A.P;
import y.A.a;

/** Ring of the radial layout: the sector tree nodes of one layer in circular order. */
public class B_2 {
  final a cells = new a();
  private double halfThickness, radius;

  /** The first cell. */
  P Ă() {
    return cells.Ƃ();
  }

  /** The cell before the given one, circularly. */
  P Ă(P cell) {
    // The ring is closed. The first cell's predecessor is the last cell, so a one-cell ring wraps
    // onto itself.
    return cell.Ă() != null ? cell.Ă() : cells.ž();
  }

  /** The cell after the given one, circularly. */
  P ā(P cell) {
    // The last cell's successor is the first cell.
    return cell.ă() != null ? cell.ă() : cells.Ƃ();
  }

  /** Half the thickness of the ring (the greatest half size of its nodes). */
  double ā() {
    return halfThickness;
  }

  /** Sets half the thickness of the ring. */
  void Ă(double half) {
    halfThickness = half;
  }

  /** The radius. */
  double ă() {
    return radius;
  }

  /** Sets the radius. */
  void ā(double radius) {
    this.radius = radius;
  }
}
