package B.A.A;

/**
 * The program's own texts.
 */
public final class n {
  private n() {
  }

  /** The program's texts, from the bundle "B.A.A.n". */
  public static I_2 Ĳ() {
    // The bundle name is a literal, so renaming or moving this class leaves it unchanged.
    return B.A.A.L.D_2.ā().Ă("B.A.A.n");
  }
}
