package y.G.M;

import java.util.ArrayList;
import java.util.List;

/**
 * Curved router: between the parts of its path the edge spirals from one radius and angle to the
 * next; the bulge (a share of the ring distance) pushes edges between nodes of one ring outward.
 */
public class J extends C_2 {
  private final double bulge;

  /** A router without bulge. */
  public J() {
    this(0);
  }

  /** A router with the bulge, as a share of the distance to the next ring. */
  public J(double bulge) {
    this.bulge = bulge;
  }

  public List ā(List path, B_2[] layers) {
    List points = new ArrayList();
    for (int k = 0; k + 1 < path.size(); k++) {
      H h = (H) path.get(k), next = (H) path.get(k + 1);
      double r0 = layers[h.ć].ă(), r1 = layers[next.ć].ă();
      // The gap is the distance to the next ring. On the outermost ring it is twice that ring's
      // half thickness.
      double gap = h.ć + 1 < layers.length ? layers[h.ć + 1].ă() - r0 : layers[h.ć].ā() * 2;
      // The source entry adds no point.
      if (k > 0) {
        add(points, L.A_2.ă(r0, h.ā()));
      }
      // Bulge applies only between parts on one ring. For example, bulge 0.5 and gap 100 push the
      // middle 25 outward.
      curve(points, r0, h.ā(), r1, next.ā(), h.ć == next.ć ? bulge * gap / 2 : 0);
    }
    return points;
  }
}
