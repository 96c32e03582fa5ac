package y.G.C.A;

/** Preprocessor: the port information (port constraints and candidates) of every edge. */
public class K extends A_2 {
  void run(y.G.RA graph, JA context) {
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      y.A.J edge = it.ċ();
      // One entry per edge; a later run replaces the earlier one.
      context.infos.put(edge, new QA(graph, edge, QA.candidates(graph, edge, true), QA.candidates(graph, edge, false)));
    }
  }
}
