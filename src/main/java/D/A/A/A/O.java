package D.A.A.A;

import java.awt.Shape;

import y.I.MA;

/**
 * Flowchart painter: message. A user message is a rectangle pointing right; a network message is a
 * rectangle with a notch on its left side.
 */
public class O extends FlowchartPainter {
  private final boolean user;

  /** A user message (true) or a network message (false). */
  public O(boolean user) {
    this.user = user;
  }

  Shape outline(MA r, double x, double y, double w, double h) {
    // The point or notch is e deep: a quarter of the width, at most half the height.
    double e = Math.min(w / 4, h / 2);
    // A user message keeps the left side straight and points at the middle of the right side; a
    // network message keeps the right side straight and notches the left side to the same depth.
    return user
        ? polygon(x, y, x + w - e, y, x + w, y + h / 2, x + w - e, y + h, x, y + h)
        : polygon(x, y, x + w, y, x + w, y + h, x, y + h, x + e, y + h / 2);
  }
}
