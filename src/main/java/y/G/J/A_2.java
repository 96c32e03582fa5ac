package y.G.J;

import y.J.L;
import y.J.M;

/** Geometry of label boxes. */
class A_2 {
  /** Distance between the rectangle and the bounding box of the oriented box (0 if they meet). */
  static double ā(L rect, M box) {
    L b = box.ā();
    // This is the gap on x, 0 when the spans overlap: 0..10 against 15..20 gives 5.
    double dx = Math.max(0, Math.max(rect.Š - (b.Š + b.ş), b.Š - (rect.Š + rect.ş)));
    double dy = Math.max(0, Math.max(rect.Ţ - (b.Ţ + b.Ş), b.Ţ - (rect.Ţ + rect.Ş)));
    // Gaps on both axes give the diagonal distance between the corners.
    return Math.hypot(dx, dy);
  }
}
