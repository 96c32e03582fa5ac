package y.G.C.A;

import java.util.ArrayList;

/** Registry of the route segments passing a cell. */
class KA {
  final ArrayList segments = new ArrayList();

  /** Registers the segment and records the handle with its edge (registered edge info). */
  B_2 ā(LA segment) {
    B_2 handle = new B_2(segment);
    // Adds the segment to this cell's list, unless it is already there.
    handle.Ă();
    y.A.M info = segment.edge.getGraph().Ă(EdgeRouter.REGISTERED_EDGE_INFO_KEY);
    // The handle is recorded only when the data under the key is a y.A.G; otherwise it is just
    // returned.
    if (info instanceof y.A.G) {
      y.A.a list = (y.A.a) info.Ą(segment.edge);
      if (list == null) {
        ((y.A.G) info).ā(segment.edge, list = new y.A.a());
      }
      list.add(handle);
    }
    return handle;
  }

  /** Handle of a registered segment. */
  final class B_2 {
    final LA segment;

    B_2(LA segment) {
      this.segment = segment;
    }

    /** Removes the segment from the registry. */
    void ā() {
      segments.remove(segment);
    }

    /** Puts the segment (back) into the registry. */
    void Ă() {
      // Keeps each segment at most once, so repeated calls do not add it again.
      if (!segments.contains(segment)) {
        segments.add(segment);
      }
    }
  }
}
