package y.I;

import java.awt.geom.AffineTransform;

/**
 * Paint context: tells painting code (through the rendering hint {@link tB#ę}) that it paints for an export,
 * for which view and with which base transform.
 */
public class FC {
  /**
   * Until the setters run, export is false and view and transform are null.
   */
  boolean export;
  U view;
  AffineTransform transform;

  /** Sets whether the paint is an export (no selection marks and the like). */
  public void ā(boolean export) {
    this.export = export;
  }

  /** Sets the view that is painted. */
  public void ā(U view) {
    this.view = view;
  }

  /** Sets the transform of the target graphics before the view's own zoom and scroll. */
  public void ā(AffineTransform transform) {
    this.transform = transform;
  }
}
