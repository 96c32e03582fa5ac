package y.G.N;

import java.util.Comparator;

import y.A.M;
import y.G.RA;

/** Node placer of the generic tree layouter {@link R}: places the subtree below one node. */
public interface U {
  /** Creates the step that prepares the subtree of the node before placement, or null. */
  K ā(R layouter, RA graph, y.A.W node);

  /** Hook before the node is placed, with the map of the placers of the nodes. */
  void ā(y.A.W node, y.A.Q placers);

  /**
   * Places the subtree of the node: the shapes of the children's subtrees are in <code>shapes</code>
   * (which holds the box of a node not placed yet), the boxes of single nodes in
   * <code>infos</code>; returns the shape of the subtree.
   */
  R.B_2 ė(M shapes, M infos, RA graph, y.A.W node, byte orientation);

  /** The order of the out-edges of the nodes this placer handles, or null. */
  Comparator Ď();
}
