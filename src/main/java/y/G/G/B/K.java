package y.G.G.B;

/** The flags of an edge of a graph with paths: which coordinate the edge orders. */
public class K {
  /** The edge orders its ends in the first coordinate (source before target). */
  public static final int Ă = 1;
  /** The edge orders its ends in the second coordinate (source before target). */
  public static final int Ą = 2;
  /**
   * Package-private so F can OR flags in; Ă and Ą are separate bits and may both be set.
   */
  int bits;

  /** True if the flag is set. */
  public boolean ā(int flag) {
    return (bits & flag) != 0;
  }
}
