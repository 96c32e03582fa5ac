package y.I;

/**
 * Keeps the end segments of orthogonally routed edges axis-parallel while an end of the edge moves: the bend
 * next to the moved end follows it on the axis the segment runs across.
 */
public final class dA {
  private dA() {
  }

  /** Updates the edge after its source (or target) end moved with its port. */
  public static void ā(U view, y_2 edge, boolean source) {
    MA r = source ? edge.getSourceRealizer() : edge.getTargetRealizer();
    k p = source ? edge.getSourcePort() : edge.getTargetPort();
    ā(view, edge, p.getX(r), p.getY(r), source);
  }

  /** Updates the edge after its source (or target) end moved to (x, y). */
  public static void ā(U view, y_2 edge, double x, double y, boolean source) {
    // With no bends there is nothing to keep straight. A null view skips the IB.ş check.
    if (edge.bendCount() == 0 || view != null && !IB.ş(edge.getEdge(), view.ă())) {
      return;
    }
    PB b = source ? edge.firstBend() : edge.lastBend();
    // The bend moves along the axis where it is closer to the end. Example: bend (10, 50), end
    // (12, 0) gives 2 < 50, so the segment is vertical and the bend's x becomes 12.
    if (Math.abs(b.getX() - x) < Math.abs(b.getY() - y)) {
      b.setLocation(x, b.getY());
    } else {
      b.setLocation(b.getX(), y);
    }
  }
}
