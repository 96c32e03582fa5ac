package B.A.A.P;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Editable list table model with fixed column classes and names.
 *
 * @param <E> the entry type
 */
public abstract class u<E> extends AbstractTableModel implements L<E> {
  /** The entries, in row order. */
  protected final List<E> ā = new ArrayList<E>();
  private final Class<?>[] classes;
  private final String[] names;

  /** A model with the given column classes and names. */
  public u(Class<?>[] classes, String[] names) {
    this.classes = classes;
    this.names = names;
  }

  public int getRowCount() {
    return ā.size();
  }

  public int getColumnCount() {
    return classes.length;
  }

  public Class<?> getColumnClass(int column) {
    return classes[column];
  }

  public String getColumnName(int column) {
    return names[column];
  }

  public boolean isCellEditable(int row, int column) {
    // Every cell can be edited; storing the value is left to subclasses.
    return true;
  }

  public E ā(int row) {
    return ā.get(row);
  }

  public void Ă(E entry) {
    ā(ā.size(), entry);
  }

  public void ā(int row, E entry) {
    ā.add(row, entry);
    fireTableRowsInserted(row, row);
  }

  public void Ă(int row) {
    ā.remove(row);
    fireTableRowsDeleted(row, row);
  }

  public void ā(int row1, int row2) {
    // Swaps in one statement: the inner set puts row1's entry at row2 and returns row2's old one,
    // which goes to row1. Equal rows leave the list unchanged.
    ā.set(row1, ā.set(row2, ā.get(row1)));
    // The range covers all rows in between, though only the two ends changed.
    fireTableRowsUpdated(Math.min(row1, row2), Math.max(row1, row2));
  }
}
