package B.A.A.B;

/** Set-up of the small graph views of the dock panels. */
public final class M_2 {
  private M_2() {
  }

  /** Gives the view the preferred size of a dock panel. */
  public static void ā(y.I.U view) {
    // A preference of 200 by 200 pixels; the layout may still size the view otherwise.
    view.setPreferredSize(new java.awt.Dimension(200, 200));
  }
}
