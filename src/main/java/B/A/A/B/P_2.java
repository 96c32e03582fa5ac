package B.A.A.B;

import y.I.SA;

/**
 * Finishes a generic node read from a file.
 */
public final class P_2 {
  private P_2() {
  }

  /**
   * Tells the bounds-changed handler of the realizer's configuration (SA.N) about the bounds:
   * reading sets the bounds before the configuration, so the handler did not hear of them.
   */
  public static void ā(SA realizer) {
    SA.N handler = (SA.N) SA.getFactory().ā(realizer.getConfiguration(), SA.N.class);
    // A configuration without such a handler needs no notice, so nothing is done.
    if (handler != null) {
      handler.Ŋ(realizer);
    }
  }
}
