package y.G.C.A;

/** Preprocessor: the segments of the edges that are not routed, which routed paths should avoid. */
public class V extends A_2 {
  void run(y.G.RA graph, JA context) {
    EdgeRouter router = context.context().router;
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      y.A.J edge = it.ċ();
      // Paths of edges the router leaves alone stay as they are. Their segments are recorded so
      // that route steps can charge for crossing or running along them.
      if (!router.isRoutable(edge, graph)) {
        for (y.J.G s = graph.ē(edge).Ą(); s.ă(); s.Ă()) {
          context.fixedSegments.add(s.Ē());
        }
      }
    }
  }
}
