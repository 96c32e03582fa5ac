package y.G;

/** Node layout: position (upper left corner) and size of a node. */
public interface r {
  double getX();

  double getY();

  double getWidth();

  double getHeight();

  void setSize(double width, double height);

  void setLocation(double x, double y);
}
