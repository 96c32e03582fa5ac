package y.G.C.A;

/** Route step: a start that leaves the source at a side its port candidates do not allow costs a port violation. */
public class GA extends Y {
  double Ă(O start) {
    QA info = request.ā().ă(request.ă());
    // Without port information the start is free; otherwise one violation cost, regardless of how
    // many candidates miss.
    return info == null || allowed(info.ā(true), start.ĉ()) ? 0 : settings().ā();
  }

  /** Whether a candidate allows moving in the direction at its side (leaving that side). */
  static boolean allowed(java.util.List candidates, y.G.EA direction) {
    // No candidates means every side is allowed.
    if (candidates.isEmpty()) {
      return true;
    }
    for (java.util.Iterator it = candidates.iterator(); it.hasNext(); ) {
      int side = ((y.G.N_2) it.next()).ă();
      // A candidate with side 0 allows any side.
      if (side == 0 || side == sideOf(direction)) {
        return true;
      }
    }
    return false;
  }

  /** Side (1 north, 2 south, 4 east, 8 west) a path leaves moving in the direction. */
  static int sideOf(y.G.EA d) {
    // Any direction other than ā, ă or Ą, including null, maps to 8 (west).
    return d == y.G.EA.ā ? 1 : d == y.G.EA.ă ? 2 : d == y.G.EA.Ą ? 4 : 8;
  }
}
