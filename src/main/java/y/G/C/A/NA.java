package y.G.C.A;

/** Preprocessor: group node boxes become grid lines (groups are passable, their borders cost). */
public class NA extends A_2 {
  void run(y.G.RA graph, JA context) {
    C_2 ctx = context.context();
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      y.A.W node = it.ĉ();
      // Group boxes are not added to obstacles, so their cells are not blocked.
      if (ctx.isGroup(node)) {
        y.J.L box = graph.Č(node);
        // Stored by group node for Partition's group cells; the lines let a crossing of the border
        // fall on a cell border.
        context.groups.put(node, box);
        context.addLines(box);
      }
    }
  }
}
