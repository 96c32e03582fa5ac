package y.G.C.A;

/** Route step: entering the target at a side its port candidates do not allow costs a port violation. */
public class e extends Y {
  void Ć(O entrance, P neighbour, R[] borders, LA[] segments, double[] costs, double[] remaining) {
    QA info = request.ā().ă(request.ă());
    // Applies only to a move from outside into a target cell, and only for edges with port
    // information.
    if (info == null || !request.Ă(neighbour) || request.Ă(entrance.ā())) {
      return;
    }
    for (int i = 0; i < borders.length; i++) {
      // This assigns the violation cost, replacing earlier costs of the move.
      if (!GA.allowed(info.ā(false), segments[i].outDirection.Ć())) {
        costs[i] = settings().ā();
      }
    }
  }
}
