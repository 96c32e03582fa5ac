package B.A.A.V;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reorders a list so that the items named first in before/after pairs come before the items named
 * second, keeping the order otherwise (items in a cycle keep theirs).
 */
public abstract class Q<X> {
  /** The list to reorder. */
  protected final List<X> ą;
  /**
   * Maps an item to the items that must come after it; an item never maps to itself.
   */
  private final Map<X, Set<X>> after = new LinkedHashMap<X, Set<X>>();

  public Q(List<X> list) {
    ą = list;
  }

  /** The item with the given id, or null. */
  protected abstract X ā(String id);

  /** Requires the item with id first to precede the one with id second. */
  public void ā(String first, String second) {
    X a = ā(first);
    X b = ā(second);
    // Unknown ids and pairs of an item with itself are ignored.
    if (a != null && b != null && a != b) {
      after.computeIfAbsent(a, k -> new LinkedHashSet<X>()).add(b);
    }
  }

  /** Reorders the list. */
  public void Ă() {
    List<X> rest = new ArrayList<X>(ą);
    List<X> sorted = new ArrayList<X>(rest.size());
    // Each round takes the first remaining item that no remaining item must precede. Example:
    // [a,b,c] with pair (c,a) gives b, then c, then a, so [b,c,a].
    while (!rest.isEmpty()) {
      X next = null;
      for (X x : rest) {
        if (!hasPredecessor(x, rest)) {
          next = x;
          break;
        }
      }
      // Every remaining item has a predecessor, so there is a cycle; it is broken by taking the
      // first in list order.
      if (next == null) {
        next = rest.get(0);
      }
      rest.remove(next);
      sorted.add(next);
    }
    // Written back in place, so holders of the list see the new order.
    ą.clear();
    ą.addAll(sorted);
  }

  private boolean hasPredecessor(X x, List<X> among) {
    for (X y : among) {
      Set<X> s = after.get(y);
      if (s != null && s.contains(x)) {
        return true;
      }
    }
    return false;
  }
}
