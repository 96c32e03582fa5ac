package B.A.A.P;

import javax.swing.table.TableModel;

/**
 * Table model of a list of entries, one per row, that the entry table panel adds, copies, deletes
 * and moves.
 *
 * @param <E> the entry type
 */
public interface L<E> extends TableModel {
  /** A new entry. */
  E ā();

  /** A copy of the entry. */
  E ā(E entry);

  /** The entry of the row. */
  E ā(int row);

  /** Appends the entry. */
  void Ă(E entry);

  /** Inserts the entry at the row. */
  void ā(int row, E entry);

  /** Removes the entry of the row. */
  void Ă(int row);

  /** Swaps the entries of the rows. */
  void ā(int row1, int row2);
}
