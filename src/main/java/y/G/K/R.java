package y.G.K;

/**
 * Place of the source and sink of a parallel composition: 0 over the first branch, 1 between the
 * first and the last branch at the balance, 2 over the longest branch.
 */
public class R implements B_2 {
  private final byte mode;

  /** A strategy of the mode. */
  public R(byte mode) {
    this.mode = mode;
  }

  public double ā(double[] axes, double[] lengths, double balance) {
    int n = axes.length, longest = 0;
    for (int k = 1; k < n; k++) {
      longest = lengths[k] > lengths[longest] ? k : longest;
    }
    return mode == 0 ? axes[0] : mode == 2 ? axes[longest] : axes[0] + (axes[n - 1] - axes[0]) * balance;
  }
}
