/*
 * Keeps an edge layout as an ordered list of bend points plus separate source and target end
 * points. Bends set from coordinates are stored as new N objects, while the end setters store the
 * point they are given.
 */
package y.G;

import java.util.ArrayList;

import y.J.N;

/** Default edge layout: a list of bends and end points relative to the node centers. */
public class x implements Q_2 {
  private final ArrayList points = new ArrayList();
  private N source = N.Ă, target = N.Ă;

  public x() {
  }

  /** Copy of the edge layout. */
  public x(Q_2 layout) {
    // Copies both ends and every bend of the given layout in index order, keeping the point
    // objects that layout returns.
    source = layout.getSourcePoint();
    target = layout.getTargetPoint();
    for (int i = 0; i < layout.pointCount(); i++) {
      points.add(layout.getPoint(i));
    }
  }

  public int pointCount() {
    return points.size();
  }

  public N getPoint(int index) {
    return (N) points.get(index);
  }

  public void setPoint(int index, double x, double y) {
    // Replaces the bend at the index; an index outside 0 to pointCount() - 1 makes the ArrayList
    // throw IndexOutOfBoundsException.
    points.set(index, new N(x, y));
  }

  public void addPoint(double x, double y) {
    points.add(new N(x, y));
  }

  public void clearPoints() {
    points.clear();
  }

  public N getSourcePoint() {
    return source;
  }

  public void setSourcePoint(N point) {
    source = point;
  }

  public N getTargetPoint() {
    return target;
  }

  public void setTargetPoint(N point) {
    target = point;
  }
}
