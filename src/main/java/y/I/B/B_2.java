package y.I.B;

import java.util.ArrayList;
import java.util.List;

import y.I.JC;
import y.I.U;

/** Helpers of the table handlers: hit tests in a view and mapping columns and rows between tables. */
public final class B_2 {
  private B_2() {
  }

  /** The items of the view at the point, nodes first. */
  public static JC Ă(U view, double x, double y) {
    return Ă(view, x, y, true);
  }

  /** The items of the view at the point; with nodesFirst the nodes come first. */
  public static JC Ă(U view, double x, double y, boolean nodesFirst) {
    return view.ĕ(x, y, -1, nodesFirst);
  }

  /** The row of the other table at the same place (same indices at every depth) as the row, or null. */
  public static I.L Ă(I.L row, I other) {
    return (I.L) same(row, other);
  }

  /** The column of the other table at the same place as the column, or null. */
  public static I.K Ă(I.K column, I other) {
    return (I.K) same(column, other);
  }

  private static Object same(I.Part part, I other) {
    final List path = new ArrayList();
    // Collects the index at each depth, outermost first, up to a part whose parent is no part.
    for (I.Part p = part; ; p = (I.Part) p.parent) {
      path.add(0, p.siblings().indexOf(p));
      if (!(p.parent instanceof I.Part)) {
        break;
      }
    }
    // The column flag picks the other table's column or row list.
    List parts = part.column ? other.Ō().Ē() : other.Ō().ā();
    Object result = null;
    for (Object index : path) {
      // Null as soon as the other table has fewer parts at some depth. Example: path [1, 0] gives
      // the first child of the second top-level part.
      if ((Integer) index >= parts.size()) {
        return null;
      }
      result = parts.get((Integer) index);
      parts = ((I.Part) result).children;
    }
    return result;
  }
}
