package D.A.A.A;

import java.awt.Shape;

import y.I.MA;

/**
 * Flowchart painter: loop limit, a rectangle with the two upper corners cut (the end of a loop
 * has the lower corners cut).
 */
public class a extends FlowchartPainter {
  private final boolean start;

  /** The start of a loop. */
  public a() {
    this(true);
  }

  /** The start (true) or the end (false) of a loop. */
  public a(boolean start) {
    this.start = start;
  }

  Shape outline(MA r, double x, double y, double w, double h) {
    // The cut is a quarter of the shorter side, the same at both corners.
    double e = Math.min(w, h) / 4;
    // Both are six-cornered; the end of a loop is the start mirrored top to bottom.
    return start
        ? polygon(x + e, y, x + w - e, y, x + w, y + e, x + w, y + h, x, y + h, x, y + e)
        : polygon(x, y, x + w, y, x + w, y + h - e, x + w - e, y + h, x + e, y + h, x, y + h - e);
  }
}
