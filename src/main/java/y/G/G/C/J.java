package y.G.G.C;

/** A constraint of a rank assignment: one segment after another. */
public class J {
  private final D_2 after;
  private final D_2 before;
  private final L assignment;

  /** The constraint that after follows before in the assignment. */
  public J(D_2 after, D_2 before, L assignment) {
    this.after = after;
    this.before = before;
    this.assignment = assignment;
  }

  /** Adds the constraint to the assignment. */
  public void Ă() {
    // The arguments swap: ā(a, b) puts b after a, so before goes first.
    assignment.ā(before, after);
  }
}
