package y.I;

/** Something a view paints over its graph, in world coordinates. */
public interface PA {
  /** Paints this drawable. */
  void ā(java.awt.Graphics2D g);

  /** The world bounds of this drawable. */
  java.awt.Rectangle getBounds();
}
