package y.J;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Plane sweep over elements with bounds ({@link y.J.D_2}, segments included) that reports every pair
 * of elements whose bounding boxes intersect (touching boxes included).
 */
public class E {
  /** Receives the pairs found by the sweep. */
  public interface D_2 {
    /** Called once for each pair of elements with intersecting bounds. */
    void ā(Object a, Object b);
  }

  /** Reports to the listener each pair of elements of the list whose bounds intersect. */
  public static void ā(List elements, D_2 listener) {
    // The element array and the index order are fixed here, so listener arguments are always
    // objects of the list.
    Object[] el = elements.toArray();
    int n = el.length;
    final double[][] b = new double[n][];
    Integer[] order = new Integer[n];
    for (int i = 0; i < n; i++) {
      L r = ((y.J.D_2) el[i]).ā();
      // Bounds are kept as {minX, maxX, minY, maxY}, so a negative width or height still gives
      // ordered ends.
      b[i] = new double[] {Math.min(r.Š, r.Š + r.ş), Math.max(r.Š, r.Š + r.ş),
          Math.min(r.Ţ, r.Ţ + r.Ş), Math.max(r.Ţ, r.Ţ + r.Ş)};
      order[i] = i;
    }
    // Sorting by left edge lets the sweep drop an element once the current left edge passes its
    // right edge, because every later element starts further right.
    Arrays.sort(order, new Comparator() {
      public int compare(Object o1, Object o2) {
        return Double.compare(b[(Integer) o1][0], b[(Integer) o2][0]);
      }
    });
    List active = new ArrayList();
    for (int k = 0; k < n; k++) {
      int i = order[k];
      for (int a = active.size() - 1; a >= 0; a--) {
        int j = (Integer) active.get(a);
        // The strict comparison keeps boxes that only touch at x, so they are still reported.
        if (b[j][1] < b[i][0]) {
          active.remove(a);
        } else if (b[j][2] <= b[i][3] && b[i][2] <= b[j][3]) {
          // Each pair is reported once, with the element that comes earlier in the sweep first.
          listener.ā(el[j], el[i]);
        }
      }
      active.add(i);
    }
  }
}
