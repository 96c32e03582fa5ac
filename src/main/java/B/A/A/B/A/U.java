package B.A.A.B.A;

/**
 * One mapping of a style: origin, target and conversion.
 */
public class U {
  /**
   * All parts are fixed when the mapping is built. Changing one takes a new U.
   */
  private final K source;
  private final R target;
  private final Mapping conversion;

  /** A mapping of elements of the type (y.A.W or y.A.J). */
  public U(Class<?> type, K source, R target, Mapping conversion) {
    this.source = source;
    this.target = target;
    this.conversion = conversion;
  }

  /** The target. */
  public R ā() {
    return target;
  }

  /** The origin. */
  public K Ă() {
    return source;
  }

  /** The conversion. */
  public Mapping ă() {
    return conversion;
  }
}
