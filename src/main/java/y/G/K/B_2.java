package y.G.K;

/** Strategy for the place of the source and sink of a parallel composition over its branches. */
public interface B_2 {
  /**
   * The x of the source and sink, given the axes and lengths of the branches (left to right) and
   * the balance (0 to 1).
   */
  double ā(double[] axes, double[] lengths, double balance);
}
