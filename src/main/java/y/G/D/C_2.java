package y.G.D;

/** Bit set of the cells of a raster (row by row). */
class C_2 extends java.util.BitSet {
  /** Creates the set for the number of cells. */
  C_2(int cells) {
    // The size is only an initial capacity; the BitSet grows when higher bits are set.
    super(cells);
  }
}
