package y.G;

/** Layout stage that removes the bends that lie on a straight line through their neighbours. */
public class F implements l {
  /** Any graph can be processed. */
  public boolean ā(RA graph) {
    return true;
  }

  /** Removes the needless bends of all edges. */
  public void Ă(RA graph) {
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      final y.A.J e = it.ċ();
      final y.A.a path = graph.ċ(e);
      // The size is taken before removal, so the path is written back only when points were
      // actually removed.
      final int count = path.size();
      if (LayoutUtils.removeCollinearPoints(path).size() != count) {
        graph.Ă(e, path);
      }
    }
  }
}
