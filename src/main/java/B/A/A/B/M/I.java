package B.A.A.B.M;

import y.I.MA;
import y.I.fA;

/**
 * Palette entry of a group node: the new node becomes a group (closed if the realizer says so).
 */
public class I extends D_2 {
  public I(MA realizer) {
    super(realizer);
  }

  public void apply(fA graph, double cx, double cy) {
    final y.A.W v = create(graph, cx, cy);
    // Reuses the graph's hierarchy manager, building one only when there is none.
    y.I.A.A_2 hierarchy = y.I.A.A_2.Ą(graph);
    if (hierarchy == null) {
      hierarchy = new y.I.A.A_2(graph);
    }
    hierarchy.ē(v);
    // ę runs only for a y.I.A.G realizer reporting a closed group.
    if (realizer instanceof y.I.A.G && ((y.I.A.G) realizer).isGroupClosed()) {
      hierarchy.ę(v);
    }
  }
}
