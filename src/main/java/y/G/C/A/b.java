package y.G.C.A;

/**
 * Route step: opens the cells of the current edge's target node for the search, lets the search
 * leave the source cells only at its start, and closes all node cells after.
 */
public class b extends Y {
  void Ą(o request) {
    super.Ą(request);
    Partition partition = partition();
    // All node cells close and only the target node opens, so the search can enter the target but
    // not other nodes.
    partition.close();
    partition.open(request.ă().target());
    for (int i = 0; i < request.Ĉ(); i++) {
      // The source cells are opened as start cells.
      partition.start(request.ā(i));
    }
  }

  double Ă(O start) {
    // Taking a start closes the source cells again, so the search leaves them only at the start.
    // No extra cost.
    partition().close();
    partition().open(request.ă().target());
    return 0;
  }

  void ā(o request) {
    // Node cells are closed again after each edge.
    partition().close();
  }
}
