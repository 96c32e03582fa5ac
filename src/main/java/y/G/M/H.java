package y.G.M;

import java.util.Comparator;

import y.A.a;

/** Node of the sector tree of the radial layouter: one per node or dummy node on a ring. */
public class H {
  /** The ring (layer) index. */
  int ć;
  /** The index on the ring. */
  int ă;
  /** The size (diameter plus distance) along the ring. */
  double ċ;
  /** The start angle of the sector. */
  double ą;
  /** The angular extent of the sector. */
  double ĉ;
  /** The greatest angle the children may spread over. */
  double ā;
  /** The demand of the children (radius times angle). */
  double Ă;
  /** The angular demand of the subtree. */
  double Ċ;
  /** The parent, or null for the root. */
  H Ą;
  /** The children, ordered by index. */
  a Ĉ = new a();
  /** Neighbours that are not children (the next parts of dummy chains). */
  final a links = new a();

  /**
   * Children and links start empty. The sector fields stay 0 until computed.
   */
  H(int layer, int index) {
    ć = layer;
    ă = index;
  }

  /** Adds a neighbour that is not a child. */
  void ā(H other) {
    links.add(other);
  }

  /** Adds a child. */
  void Ă(H child) {
    Ĉ.add(child);
  }

  /** Whether the node has children. */
  boolean ă() {
    return !Ĉ.isEmpty();
  }

  /** Orders the children by their index. */
  void Ă() {
    // The index difference cannot overflow while indexes are ring positions (non-negative and
    // small).
    Ĉ.ă(new Comparator() {
      public int compare(Object o1, Object o2) {
        return ((H) o1).ă - ((H) o2).ă;
      }
    });
  }

  /** Resets the sector and the demands. */
  void Ą() {
    // Layer, index, size, parent, children and links are kept. Only sector and demands return to
    // 0.
    ą = ĉ = ā = Ă = Ċ = 0;
  }

  /** The centre angle of the sector. */
  double ā() {
    // For example, start 1.0 and extent 0.5 give 1.25. With extent 0 it is the start angle.
    return ą + ĉ / 2;
  }
}
