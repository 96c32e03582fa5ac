package B.A.A.P;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * List model of items.
 */
public class c extends AbstractListModel implements q {
  private final List<Object> items = new ArrayList<Object>();

  public int getSize() {
    return items.size();
  }

  public Object getElementAt(int index) {
    return items.get(index);
  }

  /** Removes all items. */
  public void ā() {
    int n = items.size();
    items.clear();
    // An empty list reports nothing, since there is no interval 0..n-1 when n is 0.
    if (n > 0) {
      fireIntervalRemoved(this, 0, n - 1);
    }
  }

  /** Appends the item. */
  public void ā(Object item) {
    ā(items.size(), item);
  }

  /** Tells the listeners that the items (e.g. their names) changed. */
  public void Ă() {
    // Math.max keeps the range at 0..0 for an empty list, so listeners are told even then.
    fireContentsChanged(this, 0, Math.max(0, items.size() - 1));
  }

  public void ā(int index, Object item) {
    items.add(index, item);
    fireIntervalAdded(this, index, index);
  }

  public void Ă(int index) {
    items.remove(index);
    fireIntervalRemoved(this, index, index);
  }
}
