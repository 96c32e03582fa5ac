package y.I;

/** A bend of an edge realizer: a point the edge path passes through. */
public class PB {

  y_2 owner;
  double x, y;
  boolean selected;

  PB(y_2 owner, double x, double y) {
    this.owner = owner;
    this.x = x;
    this.y = y;
  }

  /** X coordinate. */
  public double getX() { return x; }
  /** Y coordinate. */
  public double getY() { return y; }

  /** The location as a point. */
  public y.J.N ā() {
    return new y.J.N(x, y);
  }

  /** Moves the bend to (x, y). */
  public void setLocation(double x, double y) {
    // Moving a bend does not notify the graph; only selection changes are fired.
    this.x = x;
    this.y = y;
  }

  /** Moves the bend by (dx, dy). */
  public void moveBy(double dx, double dy) {
    setLocation(x + dx, y + dy);
  }

  /** The realizer the bend belongs to. */
  public y_2 getRealizer() {
    return owner;
  }

  /** The edge the bend belongs to. */
  public y.A.J getEdge() {
    return owner.edge;
  }

  /** Selection state. */
  public boolean isSelected() {
    return selected;
  }

  /** Sets the selection state and tells the graph. */
  public void setSelected(boolean s) {
    // Fires only on a real change, so setting the same state again is silent.
    if (selected != s) {
      selected = s;
      // A realizer not yet bound to a graph changes its state without notice.
      if (owner.graph != null) {
        owner.graph.fireSelection(this);
      }
    }
  }
}
