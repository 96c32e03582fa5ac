package y.G.M;

import java.util.List;

/** Edge router of the radial layouter. */
public interface A_2 {
  /**
   * The bends (y.J.N) of an edge, given its path of sector tree nodes from source to target
   * (dummy nodes between) and the rings.
   */
  List ā(List path, B_2[] layers);
}
