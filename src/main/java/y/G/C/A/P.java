package y.G.C.A;

import java.util.HashMap;

/** Partition cell: a rectangle of the plane, free or covered by nodes. */
class P {
  /**
   * Shared by all cells: ids count every cell made since the last ą().
   */
  private static int counter;
  /**
   * Partition uses the id as the cell's index (i * ny + k), so ą() must run before the cells of a
   * partition are created.
   */
  final int id = counter++;
  private final double minX, minY, maxX, maxY;
  /** Normal nodes covering the cell (obstacles). */
  final java.util.ArrayList nodes = new java.util.ArrayList();
  private final KA registry = new KA();
  private HashMap entrances;

  P(double minX, double minY, double maxX, double maxY) {
    this.minX = minX;
    this.minY = minY;
    this.maxX = maxX;
    this.maxY = maxY;
  }

  /** Restarts the numbering of cells. */
  static void ą() {
    // Must be called only right before a partition creates its cells; later cells would otherwise
    // get ids that do not match their index.
    counter = 0;
  }

  /** Left x. */
  double Ą() {
    return minX;
  }

  /** Right x. */
  double ć() {
    return maxX;
  }

  /** Top y. */
  double Ć() {
    return minY;
  }

  /** Bottom y. */
  double Ĉ() {
    return maxY;
  }

  /** Route segments registered in this cell. */
  KA ċ() {
    return registry;
  }

  /** Entrances of the running search, by neighbour cell; null if none. */
  HashMap Ċ() {
    return entrances;
  }

  /** Sets the entrances of the running search. */
  void ą(HashMap map) {
    entrances = map;
  }

  /** Side of a node box. */
  static final class A_2 {
    /** Left side. */
    static final A_2 Ą = new A_2();
    /** Right side. */
    static final A_2 Ă = new A_2();
    /** Top side. */
    static final A_2 ă = new A_2();
    /** Bottom side. */
    static final A_2 ā = new A_2();

    /** Side through which a path leaves a node moving in the direction. */
    static A_2 ā(y.G.EA d) {
      // Moving north (ā) leaves through the top side, east (Ą) through the right side.
      return d == y.G.EA.ā ? ă : d == y.G.EA.ă ? ā : d == y.G.EA.Ą ? Ă : Ą;
    }

    /** Side through which a path enters a node moving in the direction. */
    static A_2 Ă(y.G.EA d) {
      // Enters through the side that d.Ć() would leave through.
      return ā(d.Ć());
    }

    /** Side of a port candidate (1 north, 2 south, 4 east, 8 west). */
    static A_2 ā(y.G.N_2 c) {
      int s = c.ă();
      // Side 2 and any other value, including 0, give the bottom side.
      return s == 1 ? ă : s == 4 ? Ă : s == 8 ? Ą : ā;
    }
  }
}
