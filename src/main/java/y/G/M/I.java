package y.G.M;

import java.util.ArrayList;
import java.util.List;

/**
 * Radial-arc router: from each ring the edge goes along the ring's arc to the angle of the next
 * part of its path, then straight out (or in) to the next ring.
 */
public class I extends C_2 {
  public List ā(List path, B_2[] layers) {
    List points = new ArrayList();
    for (int k = 0; k + 1 < path.size(); k++) {
      H h = (H) path.get(k), next = (H) path.get(k + 1);
      double r = layers[h.ć].ă();
      // The source entry adds no point, so the edge starts at the node itself.
      if (k > 0) {
        add(points, L.A_2.ă(r, h.ā()));
      }
      // The radius is the same at both ends, so this is an arc along ring h even when next lies on
      // another ring.
      curve(points, r, h.ā(), r, next.ā(), 0);
      // On the last step within one ring the arc's end is the target itself, so no point is added.
      // When the ring changes, this corner starts the radial leg.
      if (k + 2 < path.size() || h.ć != next.ć) {
        add(points, L.A_2.ă(r, next.ā()));
      }
    }
    return points;
  }
}
