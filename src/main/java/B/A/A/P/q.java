package B.A.A.P;

import javax.swing.ListModel;

/**
 * List model whose items can be inserted and removed.
 */
public interface q extends ListModel {
  /** Inserts the item at the index. */
  void ā(int index, Object item);

  /** Removes the item at the index. */
  void Ă(int index);
}
