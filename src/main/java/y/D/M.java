package y.D;

/** Random number generator that can also shuffle arrays. */
public class M extends java.util.Random {
  /** Generator with the given seed. */
  public M(long seed) {
    super(seed);
  }

  /** Shuffles the array in place, every order being equally likely. */
  public void ā(Object[] a) {
    for (int i = a.length; i > 1; i--) {
      // j lies in [0, i). It may equal i - 1, and that self-swap keeps every order equally likely.
      int j = nextInt(i);
      Object o = a[i - 1];
      a[i - 1] = a[j];
      a[j] = o;
    }
  }
}
