package B.A.B.A.C;

import y.G.RA;

/**
 * Label profit of the BPMN layout: an edge label candidate is worth more the closer its centre
 * lies to the middle of its edge's path (1 on the middle, halved at 100 units away).
 */
class F implements y.G.J.H.A {
  private final RA graph;

  F(RA graph) {
    this.graph = graph;
  }

  /** The profit of the candidate box for the label. */
  public double ā(Object label, y.J.M box) {
    // Labels that are not edge labels all get the full profit of 1.
    if (!(label instanceof y.G.I_2)) {
      return 1;
    }
    final y.J.N[] p = graph.ē(graph.ā((y.G.I_2) label)).Ć();
    double length = 0;
    for (int i = 1; i < p.length; i++) {
      length += Math.hypot(p[i].ā - p[i - 1].ā, p[i].Ą - p[i - 1].Ą);
    }
    // This walks the path to half its length. For (0,0), (100,0), (100,100) the length is 200 and
    // the middle is (100,0).
    double half = length / 2, mx = p[0].ā, my = p[0].Ą;
    for (int i = 1; i < p.length; i++) {
      final double d = Math.hypot(p[i].ā - p[i - 1].ā, p[i].Ą - p[i - 1].Ą);
      // Zero-length segments are passed over. For a one-point path the middle stays at p[0].
      if (d >= half && d > 0) {
        mx = p[i - 1].ā + (p[i].ā - p[i - 1].ā) * half / d;
        my = p[i - 1].Ą + (p[i].Ą - p[i - 1].Ą) * half / d;
        break;
      }
      half -= d;
    }
    final double cx = box.Ţ() + box.ť() / 2, cy = box.ŧ() - box.š() / 2;
    // For example, a distance of 100 gives 0.5 and 300 gives 0.25.
    return 1 / (1 + Math.hypot(cx - mx, cy - my) / 100);
  }
}
