package y.I.A;

/**
 * The graph factory of a hierarchy whose nodes are drawn: set with A_2.ā(y.A.b), it marks that the
 * group and folder nodes of the hierarchy carry realizers.
 */
public class S implements y.A.b {
  /** A new realizer for a new group node (an open group realizer). */
  public y.I.MA ą() {
    // New group nodes start open, 80 by 60, with insets of 15.
    return new G();
  }
}
