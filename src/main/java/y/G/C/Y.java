package y.G.C;

/**
 * Layout stage for edges that a router could not route: the edges marked by the provider under
 * {@link #EDGES} get a straight path between the centres of their nodes.
 */
public class Y implements y.G.l {
  /** Edge key: marks the edges to treat. */
  public static final Object EDGES = "y.G.C.Y.EDGES";

  public boolean ā(y.G.RA graph) {
    return true;
  }

  public void Ă(y.G.RA graph) {
    y.A.M marked = graph.Ă(EDGES);
    if (marked == null) {
      // Without the key registered, the graph is left unchanged.
      return;
    }
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      y.A.J e = it.ċ();
      if (marked.Ă(e)) {
        // Bends and both ports are replaced, discarding any earlier routing of a marked edge.
        graph.Đ(e).clearPoints();
        graph.ā(e, y.J.N.Ă);
        graph.ă(e, y.J.N.Ă);
      }
    }
  }
}
