package y.G.C.A;

/** Preprocessor: the outer grid lines, a margin around the whole drawing for paths around it. */
public class t extends A_2 {
  /** Margin around the drawing. */
  static final double MARGIN = 40;

  void run(y.G.RA graph, JA context) {
    if (context.xs.isEmpty()) {
      return;
    }
    double x0 = ((Double) context.xs.first()).doubleValue(), x1 = ((Double) context.xs.last()).doubleValue();
    double y0 = ((Double) context.ys.first()).doubleValue(), y1 = ((Double) context.ys.last()).doubleValue();
    // Edge points widen the extent too, so existing paths outside the grid lines stay inside the
    // margin.
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      for (y.J.S s = graph.ē(it.ċ()).ċ(); s.ă(); s.Ă()) {
        y.J.N p = s.ē();
        x0 = Math.min(x0, p.ā);
        x1 = Math.max(x1, p.ā);
        y0 = Math.min(y0, p.Ą);
        y1 = Math.max(y1, p.Ą);
      }
    }
    // Extent 0..100 gives a line box from -40 with width 180.
    context.addLines(new y.J.L(x0 - MARGIN, y0 - MARGIN, x1 - x0 + 2 * MARGIN, y1 - y0 + 2 * MARGIN));
  }
}
