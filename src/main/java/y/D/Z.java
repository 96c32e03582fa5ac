package y.D;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Comparisons and stable sorting. */
public final class Z {
  private Z() {
  }

  /**
   * Marks a {@link Comparable} whose order is only partial (it may even depend on which side
   * compares); the sorts here are stable, so such elements keep their relative order on ties.
   */
  public interface D_2 {
  }

  /** Compares two doubles: -1, 0 or 1. */
  public static int ā(double a, double b) {
    // NaN compares as 0 against anything, and -0.0 equals 0.0, unlike Double.compare.
    return a < b ? -1 : a > b ? 1 : 0;
  }

  /** Compares two ints: -1, 0 or 1. */
  public static int ā(int a, int b) {
    // Compares rather than subtracts, since a - b overflows; for example, Integer.MIN_VALUE - 1
    // wraps to positive.
    return a < b ? -1 : a > b ? 1 : 0;
  }

  /** Sorts the list stably; a null comparator sorts by natural order. */
  public static void ā(List l, Comparator c) {
    // Collections.sort is stable, so elements that tie keep their order.
    Collections.sort(l, c);
  }

  /** Sorts the array stably; a null comparator sorts by natural order. */
  public static void ā(Object[] a, Comparator c) {
    Arrays.sort(a, c);
  }

  /** Comparator by the int values that the provider gives the compared objects. */
  public static Comparator ā(final y.A.M m) {
    return new Comparator() {
      public int compare(Object x, Object y) {
        // Uses the int reads of the provider; fractional values are cut off.
        return ā(m.ā(x), m.ā(y));
      }
    };
  }
}
