package y.I;

/** An end of an edge realizer: its offset from the centre of the end node. */
public class k {

  y_2 owner;
  /**
   * Offsets start at 0, so a new end lies at the node centre.
   */
  double ox, oy;

  /** Creates an end handle of the given realizer at the node centre. */
  public k(y_2 owner) {
    this.owner = owner;
  }

  /** The realizer this end belongs to. */
  public y_2 getOwner() { return owner; }
  /** Offset from the node centre in x. */
  public double getOffsetX() { return ox; }
  /** Offset from the node centre in y. */
  public double getOffsetY() { return oy; }
  /** Sets the x offset. */
  public void setOffsetX(double x) { ox = x; }
  /** Sets the y offset. */
  public void setOffsetY(double y) { oy = y; }

  /** Sets both offsets. */
  public void setOffsets(double x, double y) {
    ox = x;
    oy = y;
  }

  /** Absolute x of the end on the node of the given realizer. */
  public double getX(MA r) {
    // r must be the realizer of the node at this end; the offset moves with that node's centre.
    return r.getCenterX() + ox;
  }

  /** Absolute y of the end on the node of the given realizer. */
  public double getY(MA r) {
    return r.getCenterY() + oy;
  }
}
