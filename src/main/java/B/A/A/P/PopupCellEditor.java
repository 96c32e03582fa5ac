package B.A.A.P;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.AbstractCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import y.I.MA;

/**
 * Simplifies development of cell editors that pop up a menu to let the user select the contents
 * of the cell.
 */
public class PopupCellEditor extends AbstractCellEditor implements TableCellEditor, d {
  private final w tableRenderer;
  private final C_2 popupHandler;
  private final PopupRunner popupRunner;
  /** The most recently set value, either from the popup menu or the original table cell value. */
  private Object value;
  /** The type of value expected by the table, or null if this is not an editor for yfiles data. */
  private Class<?> targetClass;

  /**
   * Creates the handler that builds the popup menus shown during editing.
   */
  protected C_2 createPopupHandler() {
    final C_2 menuCreator = new C_2();
    menuCreator.Ă(true);
    menuCreator.ă(true);
    menuCreator.ā(true);
    return menuCreator;
  }

  public PopupCellEditor() {
    tableRenderer = new w();
    // This is called from the constructor, so an override runs before any subclass fields are
    // initialized.
    popupHandler = createPopupHandler();
    popupRunner = new PopupRunner();
    value = null;
    targetClass = null;
  }


  private void setTargetClass(Class<?> c) {
    targetClass = c;
    // Only these two column classes keep a target class. Every other class, including null,
    // selects the default menu and lookupTarget.
    if (!MA.class.equals(targetClass) &&
        !y.I.y_2.class.equals(targetClass)) {
      // reset to null so that the default popup menu is used
      targetClass = null;
    }
  }

  private Class<?> getTargetClass() {
    return targetClass;
  }

  /**
   * Allows to modify the popup menu shown during editing.
   * @return the popup menu modifier.
   */
  public y.D.H ă() {
    return popupHandler.ą();
  }

  /**
   * Allows to modify the popup menu shown during editing.
   * @param modifier modifies the popup menu.
   */
  public void ā(y.D.H modifier) {
    popupHandler.ā(modifier);
  }

  // Implementation of TableCellEditor

  /**
   * Returns the cell value.
   * If the cell editor value was set from the popup menu, then that new value is returned from this
   * method.
   */
  public Object getCellEditorValue() {
    return value;
  }

  /**
   * Uses the table's cell renderer to generate all graphics for the cell itself.
   * If getTargetClass() returns a class whose instances are acceptable for the table cell's editor,
   * then the corresponding popup menu specific for the target class is shown.
   * Otherwise, the default popup menu is used.
   */
  public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
    // initialize data and the parameters for the table cell editor
    this.value = value;
    setTargetClass(table.getColumnClass(column));
    // A single runner is shared by all cells, so it must be rebound on every edit before the
    // deferred run() uses it.
    popupRunner.bind(table, row, column);
    // Render the cell with the table renderer so that it looks the same while editing.
    final w renderingComponent = tableRenderer;
    final Component c = renderingComponent.getTableCellRendererComponent(table, value,
        isSelected,
        false, // no focus (doesn't matter anyway, since the table has it instead)
        row, column);
    // show the popup _after_ the initialization is done!
    SwingUtilities.invokeLater(popupRunner);
    return c;
  }

  // Implementation of d

  /**
   * Called if the user selected a new value for the cell.
   * @param selection the value from the menu. This is non-null.
   */
  public void ā(final B.A.A.V.W selection, final boolean addAsNewEntryToPalette) {
    // take the value matching the target class, or the most specific one if there is no target class
    value = (getTargetClass() == null) ? lookupTarget(selection) : selection.ā(getTargetClass());
    // The flag must be cleared before stopCellEditing, because that method refuses to stop while
    // the menu counts as shown and editing would then never end.
    popupRunner.markHidden();
    stopCellEditing();
    // This runs after editing has stopped. If the table already stored the value then, the
    // comparison in commit skips a second identical write.
    popupRunner.commit();
  }

  public void ā() {
    cancelCellEditing();
    // give the table its focus.
    popupRunner.focusTable();
  }

  /**
   * Disables stopping of cell editing while the popup menu is being shown.
   * Only if the popup menu is not visible, the call is delegated to the super class.
   */
  public boolean stopCellEditing() {
    // The table asks to stop editing when the user moves to another cell. Returning false keeps
    // this editor, and its pending menu choice, on the original cell.
    if (popupRunner.isShown() == true) {
      // if the menu is open, the user has traversed a cell with the keyboard -- 
      // avoid triggering an editing stop for the old cell.
      return false;
    } else {
      return super.stopCellEditing();
    }
  }

  /**
   * Cancels the editing for the current cell.
   */
  public void cancelCellEditing() {
    // Clears the flag so that later stopCellEditing calls are not refused.
    popupRunner.markHidden();
    super.cancelCellEditing();
  }

  /**
   * Finds the most specific edit target value for the given structure.
   */
  private static Object lookupTarget(final B.A.A.__.O value) {
    // MA is checked first, so it wins when both are present. If neither is present the result is
    // null.
    if (value.ā(MA.class) != null) {
      return value.ā(MA.class);
    } else if (value.ā(y.I.y_2.class) != null) {
      return value.ā(y.I.y_2.class);
    } else {
      return null;
    }
  }

  /**
   * A struct to store data required during popup editing.
   * Table, row and column are set each time editing starts,
   * as the user navigates the cells of a table.
   */
  private class PopupRunner implements Runnable {
    private JTable table;
    private int row;
    private int column;
    private boolean shown;

    /**
     * Captures editing parameters so they can be used in the {@link #commit()}
     * method to update the table's cell value.
     * @param table the row owner.
     * @param row the row index this runner is working on.
     * @param column the column index this runner is working on.
     */
    void bind(final JTable table, final int row, final int column) {
      this.table = table;
      this.row = row;
      this.column = column;
    }

    // Opens the popup menu, delayed after the editor was initialized.
    public void run() {
      // use the menu for the target class, or the default menu if there is none.
      final JPopupMenu popup = (targetClass == null)
          ? popupHandler.ā(PopupCellEditor.this)
          : popupHandler.ā(targetClass, PopupCellEditor.this);
      // Set before show() so that any stopCellEditing call arriving while the menu is up is
      // refused.
      shown = true;
      // set location explicitly to avoid position based on mouse.
      final Rectangle cellBounds = table.getCellRect(row, column, true);
      // The menu is anchored at the cell's top-left corner, spacing included, not at the mouse
      // position.
      popup.show(table, cellBounds.x, cellBounds.y);
    }

    // Sets a flag indicating that the JPopupMenu is no longer showing.
    void markHidden() {
      shown = false;
    }

    // Gives the focus back to the table and sets the cell value to the selected value.
    void commit() {
      shown = false;
      focusTable();
      if (table != null) {
        // We only change the cells value, if it really differs from the previous one
        // in order to preserve the original value until something was selected from the menu
        final Object currentValue = table.getValueAt(row, column);

        // This is a null-safe inequality test. When both values are null nothing is written.
        if (((currentValue == null) && (value != null)) ||
            ((currentValue != null) && !currentValue.equals(value))) {
          table.setValueAt(value, row, column);
        }
      }
    }

    void focusTable() {
      if (table != null && !table.hasFocus()) {
        // give the focus back to the table after editing.
        table.requestFocus();
      }
    }

    // Gets the state of the runner.
    boolean isShown() {
      return shown;
    }
  }

}
