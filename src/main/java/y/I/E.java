package y.I;

/** Size constraints of a node realizer. */
public interface E {
  /** The smallest allowed size. */
  y.J.J getMinimumSize();

  /** The largest allowed size. */
  y.J.J getMaximumSize();
}
