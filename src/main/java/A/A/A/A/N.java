package A.A.A.A;

/** Control-flow guard of the tool modules: tested by their loops, stays false. */
final class N {
  /** Guard flag; false. */
  static boolean Ĉ;

  /**
   * No instances; only the static flag is used.
   */
  private N() {
  }
}
