package y.G.C.A;

/**
 * Route step for self-loops: the loop leaves its node at the top (other starts are all but
 * forbidden) and must come back over another side than the one it left.
 */
public class q extends Y {
  /** Cost of a start that leaves a self-loop's node at another side. */
  static final double OTHER_SIDE = 1e6;

  private boolean loop() {
    return request.ă().source() == request.ă().target();
  }

  double Ă(O start) {
    return loop() && start.ĉ() != y.G.EA.ā ? OTHER_SIDE : 0;
  }

  boolean ā(O entrance) {
    if (!loop()) {
      return true;
    }
    O start = entrance;
    // Follows Ĉ() back and stops one step before the element with no Ĉ(), so start is the entrance
    // just after the head of the chain.
    while (start.Ĉ() != null && start.Ĉ().Ĉ() != null) {
      start = start.Ĉ();
    }
    // A loop whose entrance is that first entrance is rejected.
    return start != entrance && entrance.ĉ() != start.ĉ().Ć();
  }
}
