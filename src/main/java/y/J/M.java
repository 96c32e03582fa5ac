package y.J;

/**
 * Mutable oriented rectangle, as used for label boxes. It is given by its anchor (the lower left
 * corner of the upright box), its width and height, and its up vector (from the lower to the upper
 * side, of length 1). An upright box has the up vector (0, -1).
 */
public class M {
  /**
   * The up vector (ux, uy) is kept at length 1 by Ĉ. The right vector used below is (-uy, ux).
   */
  private double ax, ay, w, h, ux, uy;

  /** Creates a box from anchor, size and up vector. */
  public M(double x, double y, double width, double height, double upX, double upY) {
    ax = x;
    ay = y;
    ċ(width, height);
    Ĉ(upX, upY);
  }

  /** Creates a box from anchor, size and up vector. */
  public M(N anchor, J size, F up) {
    this(anchor.ā, anchor.Ą, size.ş, size.Ş, up.ā(), up.Ă());
  }

  /** Creates a copy of the given box. */
  public M(M box) {
    Ă(box);
  }

  /** Makes this box a copy of the given one. */
  public void Ă(M box) {
    ax = box.ax;
    ay = box.ay;
    w = box.w;
    h = box.h;
    ux = box.ux;
    uy = box.uy;
  }

  /** The x coordinate of the anchor. */
  public double Ţ() {
    return ax;
  }

  /** The y coordinate of the anchor. */
  public double ŧ() {
    return ay;
  }

  /** The width. */
  public double ť() {
    return w;
  }

  /** The height. */
  public double š() {
    return h;
  }

  /** The x component of the up vector. */
  public double ũ() {
    return ux;
  }

  /** The y component of the up vector. */
  public double Š() {
    return uy;
  }

  /** The size. */
  public J Ŧ() {
    return new J(w, h);
  }

  /** The center. */
  public N Ū() {
    // The center is anchor + right * w/2 + up * h/2. For the upright up vector (0, -1), right is
    // (1, 0) and the center is (ax + w/2, ay - h/2).
    return new N(ax + (-uy * w + ux * h) / 2, ay + (ux * w + uy * h) / 2);
  }

  /** Sets the anchor. */
  public void ĉ(double x, double y) {
    ax = x;
    ay = y;
  }

  /** Moves the box so that its center is at (x, y). */
  public void Ą(double x, double y) {
    N c = Ū();
    // The box is moved by the offset, so its size and up vector stay the same.
    ą(x - c.ā, y - c.Ą);
  }

  /** Moves the box so that its center is at the given point. */
  public void ą(N center) {
    Ą(center.ā, center.Ą);
  }

  /** Moves the box by (dx, dy). */
  public void ą(double dx, double dy) {
    ax += dx;
    ay += dy;
  }

  /** Sets the size. */
  public void ċ(double width, double height) {
    w = width;
    h = height;
  }

  /** Sets the up vector; it is scaled to length 1, the anchor stays. */
  public void Ĉ(double upX, double upY) {
    double l = Math.sqrt(upX * upX + upY * upY);
    ux = upX / l;
    uy = upY / l;
  }

  /** The bounding box. */
  public L ā() {
    // The bounding box is the min/max over the four corners, which also covers rotated boxes.
    N[] c = ă(this);
    double x0 = c[0].ā, y0 = c[0].Ą, x1 = x0, y1 = y0;
    for (int i = 1; i < 4; i++) {
      x0 = Math.min(x0, c[i].ā);
      y0 = Math.min(y0, c[i].Ą);
      x1 = Math.max(x1, c[i].ā);
      y1 = Math.max(y1, c[i].Ą);
    }
    return new L(x0, y0, x1 - x0, y1 - y0);
  }

  /** The corners of the box: anchor, upper left, upper right, lower right. */
  public static N[] ă(M b) {
    return corners(b, 0);
  }

  /** The corners of the box grown by eps on each side. */
  private static N[] corners(M b, double eps) {
    // Growing by eps shifts the anchor back by eps along both right and up, and adds 2 eps to each
    // side length.
    double rx = -b.uy, ry = b.ux, w = b.w + 2 * eps, h = b.h + 2 * eps;
    double x = b.ax - eps * (rx + b.ux), y = b.ay - eps * (ry + b.uy);
    // Consecutive corners span the sides: anchor to upper left, upper left to upper right, upper
    // right to lower right, and lower right back to the anchor.
    return new N[] {new N(x, y), new N(x + b.ux * h, y + b.uy * h),
        new N(x + b.ux * h + rx * w, y + b.uy * h + ry * w), new N(x + rx * w, y + ry * w)};
  }

  /** Whether box b lies within box a grown by eps on each side. */
  public static boolean ā(M a, M b, double eps) {
    N[] c = ă(b);
    for (int i = 0; i < 4; i++) {
      // The corner is taken relative to a's anchor.
      double px = c[i].ā - a.ax, py = c[i].Ą - a.ay;
      // r and u are the corner's coordinates along a's right and up vectors. They are inside when
      // 0 <= r <= w and 0 <= u <= h, widened by eps.
      double r = -px * a.uy + py * a.ux, u = px * a.ux + py * a.uy;
      if (r < -eps || r > a.w + eps || u < -eps || u > a.h + eps) {
        return false;
      }
    }
    return true;
  }

  /**
   * The intersection point of the segment with the border of box b grown by eps that is closest to
   * the start of the segment, or null if there is none.
   */
  public static N ā(M b, H s, double eps) {
    N[] c = corners(b, eps);
    N best = null;
    for (int i = 0; i < 4; i++) {
      // The index (i + 1) % 4 closes the outline with the side from the lower right corner back to
      // the anchor.
      N p = H.Ă(s, new H(c[i], c[(i + 1) % 4]));
      // On equal distances, the side found first is kept.
      if (p != null && (best == null || N.Ą(s.ű(), p) < N.Ą(s.ű(), best))) {
        best = p;
      }
    }
    return best;
  }
}
