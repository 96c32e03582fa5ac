package y.G.D;

import java.util.ArrayList;
import java.util.List;

/**
 * Placement constraints of a component: the area its box must stay in, whether it may leave the
 * area, and the rectangles it must not touch. Positions are checked in raster cells of the scale
 * set by {@link #ā(y.J.L, double)}.
 */
class D_2 {
  /** Area the component must stay in; null for anywhere. */
  y.J.L Ą;
  /** Whether the component may leave the area. */
  boolean Ć;
  /** Forbidden rectangles (y.J.L). */
  final List ă = new ArrayList();
  private boolean active = true;
  private double scale = 1;
  private double width;
  private double height;
  private int radius = Integer.MAX_VALUE;

  /** Largest search radius in raster cells that can still reach the area. */
  int Ă() {
    // Switched-off constraints impose no search limit.
    return active ? radius : Integer.MAX_VALUE;
  }

  /** Prepares the checks for a component with the bounds, on a raster of the scale. */
  void ā(y.J.L bounds, double scale) {
    this.scale = scale;
    width = bounds.ř();
    height = bounds.Ś();
    if (Ą == null) {
      // Without an area, any distance is allowed.
      radius = Integer.MAX_VALUE;
    } else {
      double cx = bounds.Ŝ() + width / 2, cy = bounds.ŝ() + height / 2;
      // Per axis, the farther area edge from the component centre.
      double dx = Math.max(Math.abs(Ą.Ŝ() - cx), Math.abs(Ą.Ŝ() + Ą.ř() - cx));
      double dy = Math.max(Math.abs(Ą.ŝ() - cy), Math.abs(Ą.ŝ() + Ą.Ś() - cy));
      // Example: dx 95, dy 40, scale 10 gives ceil(9.5) + 1 = 11 cells.
      radius = (int) Math.ceil(Math.max(dx, dy) / scale) + 1;
    }
  }

  /** Whether the component does not fit into the area. */
  boolean ă() {
    // Compares sizes only, not position.
    return Ą != null && (Ą.ř() < width || Ą.Ś() < height);
  }

  /** Whether the component may have its centre at the raster point. */
  boolean ā(y.J.N cell) {
    if (!active) {
      return true;
    }
    // The raster point times scale is the centre, with the component's bounds around it.
    y.J.L box = new y.J.L(cell.ā * scale - width / 2, cell.Ą * scale - height / 2, width, height);
    // Ć lifts only the area test; forbidden rectangles still apply.
    if (Ą != null && !Ć && !Ą.Ą(box)) {
      return false;
    }
    for (int i = 0; i < ă.size(); i++) {
      if (y.J.L.ā(box, (y.J.L) ă.get(i))) {
        return false;
      }
    }
    return true;
  }

  /** Switches the constraints on or off. */
  void ā(boolean active) {
    this.active = active;
  }
}
