package y.G.C.A;

/** Path found for an edge: its entrances from the source cell to a target cell. */
class r {
  final y.A.J edge;
  final y.A.a entrances;
  final double cost;

  r(y.A.J edge, y.A.a entrances, double cost) {
    this.edge = edge;
    this.entrances = entrances;
    this.cost = cost;
  }
}
