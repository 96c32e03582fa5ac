package y.G.N;

/** Step of a placer that prepares a subtree before the tree layouter places it. */
public interface K {
  /** Prepares the subtree, given the maps of the placers, port assignments and comparators. */
  void ā(y.A.Q placers, y.A.Q ports, y.A.Q comparators);

  /** Undoes the preparation after the layout. */
  void ā();
}
