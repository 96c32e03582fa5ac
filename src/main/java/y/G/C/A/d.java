package y.G.C.A;

/** Route step: estimates the bends still needed to reach the target from the entrance's direction. */
public class d extends Y {
  double ă(O entrance) {
    // Without a border or a direction there is nothing to estimate.
    if (entrance.Ć() == null || entrance.ĉ() == null) {
      return 0;
    }
    y.J.N p = mid(entrance.Ć());
    y.J.L box = context.ā().Č(request.ă().target());
    y.G.EA dir = entrance.ĉ();
    double ahead = dir == y.G.EA.Ą ? box.Ŝ() + box.ř() - p.ā : dir == y.G.EA.Ă ? p.ā - box.Ŝ()
        : dir == y.G.EA.ă ? box.ŝ() + box.Ś() - p.Ą : p.Ą - box.ŝ();
    // The target lies behind the entrance, which needs at least two bends.
    if (ahead < 0) {
      return 2 * settings().đ();
    }
    boolean aligned = dir.Ą() ? p.Ą >= box.ŝ() && p.Ą <= box.ŝ() + box.Ś() : p.ā >= box.Ŝ() && p.ā <= box.Ŝ() + box.ř();
    // Ahead and in line needs no bend; ahead but off the line needs one.
    return aligned ? 0 : settings().đ();
  }
}
