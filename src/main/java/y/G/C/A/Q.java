package y.G.C.A;

/**
 * Final step of the router: removes repeated and collinear points from the paths of the edges
 * that have a descriptor (registered under {@link #EDGE_DESCRIPTORS}); label positions found for the routed
 * paths are kept when label crossings were considered.
 */
class Q implements y.G.l {
  /** Key of the edge descriptors (g). */
  static final Object EDGE_DESCRIPTORS = "y.G.C.A.Q.EDGE_DESCRIPTORS";
  private final boolean keepLabels;

  Q(boolean keepLabels) {
    this.keepLabels = keepLabels;
  }

  public boolean ā(y.G.RA graph) {
    // Always true, so this step always runs.
    return true;
  }

  public void Ă(y.G.RA graph) {
    y.A.M descriptors = graph.Ă(EDGE_DESCRIPTORS);
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      y.A.J e = it.ċ();
      // Without a descriptor map every edge is cleaned; with one, only edges that have a
      // descriptor are.
      if (descriptors != null && descriptors.Ą(e) == null) {
        continue;
      }
      // Label boxes are taken before the path changes so the labels can be placed back at the same
      // boxes.
      y.G.I_2[] labels = keepLabels ? graph.Č(e) : null;
      y.J.M[] boxes = new y.J.M[labels == null ? 0 : labels.length];
      for (int i = 0; i < boxes.length; i++) {
        boxes[i] = new y.J.M(labels[i].getOrientedBox());
      }
      y.A.a path = graph.ċ(e);
      y.A.a clean = new y.A.a();
      for (java.util.Iterator p = path.iterator(); p.hasNext(); ) {
        y.J.N point = (y.J.N) p.next();
        int n = clean.size();
        // Points closer than 1e-6 to the last kept point are dropped, e.g. (0,0) followed by
        // (0,0.0000001).
        if (n > 0 && y.J.N.Ą((y.J.N) clean.get(n - 1), point) < 1e-6) {
          continue;
        }
        // Drops the previous point, not the new one, so the run keeps its far end.
        if (n > 1 && y.J.P.Ą((y.J.N) clean.get(n - 2), (y.J.N) clean.get(n - 1), point)) {
          clean.remove(n - 1);
        }
        clean.add(point);
      }
      // The path is replaced only if something was removed and at least two points remain.
      if (clean.size() >= 2 && clean.size() < path.size()) {
        graph.Ă(e, clean);
      }
      for (int i = 0; i < boxes.length; i++) {
        y.G.Q_2 el = graph.Đ(e);
        // Recomputes each label's model parameter so it stays at the box it had before cleaning.
        labels[i].setModelParameter(labels[i].getLabelModel().ā(boxes[i], el,
            graph.ć((Object) e.source()), graph.ć((Object) e.target())));
      }
    }
  }
}
