package y.I.A;

/** Group node realizer whose auto-bounds can also take the size of its first label into account. */
public class K extends G {

  boolean considerLabel;

  /** Creates an open group realizer. */
  public K() {
  }

  /** Creates a copy of the given realizer. */
  public K(y.I.MA r) {
    super(r);
    if (r instanceof K) {
      considerLabel = ((K) r).considerLabel;
    }
  }

  /** Returns a copy of this realizer. */
  public y.I.MA createCopy() {
    return new K(this);
  }

  /** Sets whether the auto-bounds are at least as wide as the first label. */
  public void setConsiderNodeLabelSize(boolean b) {
    considerLabel = b;
  }

  /** The minimal bounds, widened to the first label when that is considered. */
  public java.awt.geom.Rectangle2D getMinimalAutoBounds() {
    java.awt.geom.Rectangle2D r = super.getMinimalAutoBounds();
    // Empty bounds stay empty, so callers testing for a negative width still see no children.
    if (considerLabel && labelCount() > 0 && r.getWidth() >= 0) {
      double w = getLabel(0).getWidth();
      if (w > r.getWidth()) {
        // Widens evenly about the centre: width 60 centred on 50 with a label of 100 gives x 0,
        // width 100.
        r.setFrame(r.getCenterX() - w / 2, r.getY(), w, r.getHeight());
      }
    }
    return r;
  }
}
