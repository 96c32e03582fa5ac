package y.G;

import y.A.J;
import y.A.W;
import y.J.N;

/**
 * Orientation stage: its core lays out top to bottom; the stage turns (and mirrors) the result
 * into the chosen orientation: 0 top to bottom, 1 left to right, 2 bottom to top, 3 right to
 * left. Bit (1 &lt;&lt; orientation) of the mirror mask mirrors the result across the flow.
 */
public class t extends DA {
  private byte orientation;
  private int mirrorMask;
  private boolean transformInput = true;

  public t() {
  }

  public t(l core) {
    super(core);
  }

  /** Sets the orientation. */
  public void ĭ(byte orientation) {
    this.orientation = orientation;
  }

  /** The orientation. */
  public byte Ճ() {
    return orientation;
  }

  /** Sets the mirror mask. */
  public void Ń(int mirrorMask) {
    this.mirrorMask = mirrorMask;
  }

  /** Whether the result is mirrored for the orientation. */
  public boolean Į(byte orientation) {
    return (mirrorMask & (1 << orientation)) != 0;
  }

  /** Sets whether the current drawing is turned into the core's frame before the core runs. */
  public void ǉ(boolean transformInput) {
    this.transformInput = transformInput;
  }

  public boolean ā(RA graph) {
    return Ň(graph);
  }

  public void Ă(RA graph) {
    // Top to bottom without mirroring needs no transform.
    if (orientation == 0 && !Į((byte) 0)) {
      ň(graph);
      return;
    }
    if (transformInput) {
      // Without this, the core starts from the drawing as it is and only its result is turned.
      transform(graph, true);
    }
    ň(graph);
    transform(graph, false);
  }

  /** Maps a point from the core's frame into the result (inverse: back). */
  private N map(double x, double y, boolean inverse) {
    // Forward mirrors first and then turns (x, y) into (y, -x) per step; inverse turns the other
    // way and mirrors last, so it undoes forward.
    final boolean mirror = Į(orientation);
    if (!inverse && mirror) {
      x = -x;
    }
    // Example: orientation 1 maps (1, 0) to (0, -1), and the inverse maps (0, -1) back to (1, 0).
    for (int i = 0; i < orientation; i++) {
      final double tmp = x;
      if (inverse) {
        x = -y;
        y = tmp;
      } else {
        x = y;
        y = -tmp;
      }
    }
    return new N(inverse && mirror ? -x : x, y);
  }

  private void transform(RA graph, boolean inverse) {
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      final J e = it.ċ();
      final Q_2 el = graph.Đ(e);
      for (int i = 0; i < el.pointCount(); i++) {
        final N p = el.getPoint(i);
        final N q = map(p.ā, p.Ą, inverse);
        el.setPoint(i, q.ā, q.Ą);
      }
      // The map has no translation, so end points relative to node centers transform like absolute
      // points.
      final N s = el.getSourcePoint(), d = el.getTargetPoint();
      el.setSourcePoint(map(s.ā, s.Ą, inverse));
      el.setTargetPoint(map(d.ā, d.Ą, inverse));
    }
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      final W n = it.ĉ();
      final r b = graph.Ė(n);
      // The center is mapped, not the corner, because width and height may swap.
      final N c = map(b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2, inverse);
      // Orientations 1 and 3 are quarter turns, so width and height swap.
      if ((orientation & 1) != 0) {
        b.setSize(b.getHeight(), b.getWidth());
      }
      graph.Ą(n, c.ā, c.Ą);
    }
  }
}
