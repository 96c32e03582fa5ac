package y.G;

import y.J.M;

/** Label layout data: the box and preferred placement of a label that a layouter places. */
public class P_2 {
  private final M box;
  A_2 placement;

  public P_2(M box, A_2 placement) {
    this.box = box;
    this.placement = placement;
  }

  /** The oriented box of the label. */
  public M ġ() {
    return box;
  }

  /** The preferred placement of the label. */
  public A_2 Ĥ() {
    return placement;
  }

  /** X of the upper left corner of the bounding box. */
  public double Ģ() {
    return box.ā().Ŝ();
  }

  /** Y of the upper left corner of the bounding box. */
  public double Ħ() {
    return box.ā().ŝ();
  }

  /** Width of the bounding box. */
  public double Ġ() {
    return box.ā().ř();
  }

  /** Height of the bounding box. */
  public double ģ() {
    return box.ā().Ś();
  }

  /** Moves the label so that the upper left corner of its bounding box is at x, y. */
  public void Ą(double x, double y) {
    // The box is moved by the difference between the target and the current corner. For example, a
    // corner at (10, 5) with a target of (12, 5) moves the box by (2, 0).
    box.ą(x - Ģ(), y - Ħ());
  }
}
