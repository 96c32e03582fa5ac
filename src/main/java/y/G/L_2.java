package y.G;

/** Default node layout: a box of size 30 x 30 at the origin unless given. */
public class L_2 implements r {
  /**
   * A fresh layout is 30 x 30 at the origin until set otherwise.
   */
  private double x, y, width = 30, height = 30;

  public L_2() {
  }

  /** Copy of the node layout. */
  public L_2(r layout) {
    // The values are copied now, so later changes to the given layout do not show here.
    x = layout.getX();
    y = layout.getY();
    width = layout.getWidth();
    height = layout.getHeight();
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
