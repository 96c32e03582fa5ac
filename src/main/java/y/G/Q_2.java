package y.G;

import y.J.N;

/** Edge layout: bends of an edge and its end points relative to the centers of its nodes. */
public interface Q_2 {
  /** Number of bends. */
  int pointCount();

  /** The bend at the index. */
  N getPoint(int index);

  /**
   * Replaces the bend at the index.
   */
  void setPoint(int index, double x, double y);

  /** Appends a bend. */
  void addPoint(double x, double y);

  /** Removes all bends. */
  void clearPoints();

  /** Source end, relative to the center of the source node. */
  N getSourcePoint();

  /**
   * Relative to the source node's center, so (0, 0) means the center.
   */
  void setSourcePoint(N point);

  /** Target end, relative to the center of the target node. */
  N getTargetPoint();

  /**
   * Relative to the target node's center, so (0, 0) means the center.
   */
  void setTargetPoint(N point);
}
