package y.G.M;

import java.util.ArrayList;
import java.util.List;

/** Polyline router: a bend wherever the edge crosses a ring (at its dummy nodes). */
public class D_2 implements A_2 {
  public List ā(List path, B_2[] layers) {
    List bends = new ArrayList();
    // The first and last entries are the end nodes, so only the inner (dummy) entries give bends,
    // at their ring's radius and centre angle.
    for (int k = 1; k + 1 < path.size(); k++) {
      H h = (H) path.get(k);
      bends.add(L.A_2.ă(layers[h.ć].ă(), h.ā()));
    }
    return bends;
  }
}
