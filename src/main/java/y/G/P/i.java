package y.G.P;

import java.util.Comparator;

import y.A.J;

/** Orders edges by the position in the layer of their targets (mode 0) or sources (mode 1). */
class i implements Comparator {
  private final int[] position;
  private final byte mode;

  i(int[] position, byte mode) {
    this.position = position;
    this.mode = mode;
  }

  public int compare(Object a, Object b) {
    final J e = (J) a, f = (J) b;
    // The array is indexed by node index, so it must cover every node. Ties compare equal, so a
    // stable sort keeps their order.
    return Integer.compare(position[(mode == 0 ? e.target() : e.source()).index()],
        position[(mode == 0 ? f.target() : f.source()).index()]);
  }
}
