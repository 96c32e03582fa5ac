package B.A.A.B.G.A;

/**
 * The last step of setting up a GraphML handler (see GraphMLSupport.configure).
 */
public final class A_2 {
  /**
   * Only the static step is used.
   */
  private A_2() {
  }

  /**
   * Finishes the set-up of the handler. The program registers all of its GraphML handlers in
   * GraphMLSupport.configure, so nothing is left to add here.
   */
  public static void ā(y.H.B.D.GraphMLHandler handler) {
  }
}
