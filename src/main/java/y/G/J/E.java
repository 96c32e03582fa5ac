package y.G.J;

/** Holder of the labeling code-path flag {@link #ถ}. */
class E {
  /** Code-path flag; only tested, it keeps its default 0. */
  static int ถ;
}
