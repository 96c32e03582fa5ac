package y.G.N;

import y.G.r;

/**
 * Node box seen in a placer orientation: the layers run along {@link #ā()} (0 top to bottom,
 * 1 left to right, 2 bottom to top, 3 right to left).
 */
public class S {
  private final double top, height, width;

  /** The box of the node layout in the given orientation. */
  public S(byte orientation, r box) {
    // Orientations 0 and 2 keep y across the layers; 1 and 3 swap width and height.
    boolean vertical = orientation % 2 == 0;
    height = vertical ? box.getHeight() : box.getWidth();
    width = vertical ? box.getWidth() : box.getHeight();
    double start = vertical ? box.getY() : box.getX();
    // Orientations 2 and 3 mirror the axis: a start of 10 with height 30 becomes -40.
    top = orientation < 2 ? start : -start - height;
  }

  /** The start of the box across the layers. */
  public double ā() {
    return top;
  }

  /** The extent of the box across the layers. */
  public double Ą() {
    return height;
  }

  /** The extent of the box along the layers. */
  public double Ă() {
    return width;
  }
}
