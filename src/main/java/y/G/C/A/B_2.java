package y.G.C.A;

/** Preprocessor: node label boxes, which paths should not cross. */
public class B_2 extends A_2 {
  void run(y.G.RA graph, JA context) {
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      y.G.k[] labels = graph.ĕ(it.ĉ());
      // Nodes without labels give null and are skipped.
      for (int i = 0; labels != null && i < labels.length; i++) {
        // Each label's box is kept and its lines added to the context.
        y.J.L box = labels[i].getOrientedBox().ā();
        context.labelBoxes.add(box);
        context.addLines(box);
      }
    }
  }
}
