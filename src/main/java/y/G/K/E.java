package y.G.K;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import y.A.W;

/**
 * Layout of a parallel composition: the branches side by side in the order of the source's
 * out-edges; shorter branches start at the source (mode 0), end at the sink (1) or are centred (2);
 * a branch that is a split edge is always centred, so that its bend lies halfway.
 */
public class E extends P {
  H ā(W node, Q context) {
    final K k = info(node);
    final List order = new ArrayList();
    for (y.A.J e = k.source.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      // Ă maps edges at helper nodes back to the split edge, so the order uses the edges that
      // first() looks up.
      order.add(context.Ă(e));
    }
    List branches = new ArrayList();
    for (y.A.J e = node.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      branches.add(e.target());
    }
    Collections.sort(branches, new Comparator() {
      public int compare(Object a, Object b) {
        return first((W) a, order) - first((W) b, order);
      }
    });
    int n = branches.size();
    double[] axes = new double[n], lengths = new double[n];
    double length = 0, x = 0;
    for (int i = 0; i < n; i++) {
      H b = context.ą((W) branches.get(i));
      lengths[i] = b.length;
      length = Math.max(length, b.length);
      // A width below 2 marks an edge branch, since edge blocks have no width.
      boolean edge = b.maxX - b.minX < 2;
      double gap = edge ? context.layouter.ʕ() : context.layouter.ʗ();
      // Example: the first branch has axis 0 and maxX 10; the next has minX -5 and gap 20, giving
      // axis 10 + 20 + 5 = 35.
      axes[i] = i == 0 ? 0 : x + gap - b.minX;
      x = axes[i] + b.maxX;
    }
    // The axes are shifted by c, which puts the source and sink at x 0 in this block's frame.
    double c = context.layouter.ʛ().ā(axes, lengths, context.layouter.ʚ());
    byte mode = context.layouter.ʘ();
    H h = block(node, length, context);
    for (int i = 0; i < n; i++) {
      H b = context.ą((W) branches.get(i));
      double free = length - b.length;
      // free is how much shorter the branch is than the longest one.
      b.ā(axes[i] - c, mode == 1 ? free : mode == 2 || b.maxX - b.minX < 2 ? free / 2 : 0);
      h.grow(b.minX, b.maxX, b.minY, b.maxY);
    }
    return h;
  }

  /** The first place in the order of an edge of the branch at the source. */
  private static int first(W branch, List order) {
    K k = info(branch);
    if (k.kind == 0) {
      int i = order.indexOf(k.edge);
      // Edges not in the order sort after all others.
      return i < 0 ? Integer.MAX_VALUE : i;
    }
    int best = Integer.MAX_VALUE;
    for (y.A.J e = branch.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      // Only children that start at the branch's source count, so for a series this is its first
      // part.
      if (info(e.target()).source == k.source) {
        best = Math.min(best, first(e.target(), order));
      }
    }
    return best;
  }
}
