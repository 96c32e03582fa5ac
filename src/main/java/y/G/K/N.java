package y.G.K;

import java.util.List;

import y.A.W;

/** Layout of a series composition: the parts one below the other, the nodes between them on the axis. */
public class N extends P {
  H ā(W node, Q context) {
    K k = info(node);
    List parts = parts(node, context);
    double y = 0;
    for (int i = 0; i < parts.size(); i++) {
      // A series is as long as the sum of its parts.
      y += ((H) parts.get(i)).length;
    }
    H h = block(node, y, context);
    y = 0;
    for (int i = 0; i < parts.size(); i++) {
      H part = (H) parts.get(i);
      // Each part's source is at its origin, so moving it down by the lengths before it puts it on
      // the previous part's sink.
      part.ā(0, y);
      h.grow(part.minX, part.maxX, part.minY, part.maxY);
      y += part.length;
      if (i < k.middle.size()) {
        W m = (W) k.middle.get(i);
        // Middle node i is the sink of part i and the source of part i + 1, so it gets ports on
        // both sides.
        h.own(m, 0, y);
        D_2.ā(m, h, h, context);
      }
    }
    return h;
  }
}
