package B.A.A.P;

import B.A.A.I_2;
import B.A.A.M_2;

import com.jidesoft.swing.JideButton;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import y.E.kA;
import y.I.MA;
import y.I.uA;

/**
 * This panel contains a table to add, delete, copy and move entries.
 */
public class EntryTablePanel<Entry, Model extends L<Entry>> {
  // height of the table pane
  private static final int PANE_HEIGHT = 150;

  // key stroke that appends a new entry when tabbing past the last cell
  private final KeyStroke tabKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
  // action objects to add, delete, copy and move entries
  protected final Action[] actions = new Action[5];
  // bits for action objects to indicate whether button should be on tool bar
  protected final boolean[] actionBits;
  // length of actionBits has to be at least actions.length
  // table to display the entries
  private final JTable table;
  // the content panel of this table panel
  private JPanel panel;
  // the table model to get and set the entries
  private Model model;

  /**
   * Creates a new EntryTablePanel object without a model.
   */
  public EntryTablePanel(final boolean[] actionBits, final B.A.A.B.A.K source) {
    // Must stay the first statement: changeSelection, the constructor check and the action setup
    // below all read these bits or the table.
    this.actionBits = actionBits;
    table = new JTable() {
      @Override
      public void changeSelection(final int anInt, final int anInt0, final boolean b, final boolean b0) {
        // When the tab key on this table wraps the selection back to cell (0, 0), a new entry is
        // added and the last row is selected instead of jumping to the top.
        final AWTEvent awtEvent = EventQueue.getCurrentEvent();
        int theI = anInt;
        if (this.equals(awtEvent.getSource())) {
          if (awtEvent instanceof KeyEvent) {
            final KeyEvent keyEvent = (KeyEvent) awtEvent;
            if (anInt == 0 && anInt0 == 0) {
              if (KeyStroke.getKeyStrokeForEvent(keyEvent).equals(tabKeyStroke)) {
                // Same call addEntry makes when the last row or no row is selected.
                model.Ă(model.ā());
                // Moves the selection to the new last row; the column stays anInt0, which is 0
                // here.
                theI = getRowCount() - 1;
              }
            }
          }
        }
        super.changeSelection(theI, anInt0, b, b0);
      }
    };

    // check array integrity
    if (actionBits.length < actions.length) {
      throw new IllegalArgumentException("Length of array actionBits is to small.");
    }

    // set up actions
    createActions();
    // Actions must exist before this call. The model is still null here, so every action is
    // disabled.
    updateActionStates(-1);
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(final ListSelectionEvent e) {
        // Adjusting events are skipped, so button states change once per finished selection.
        if (!e.getValueIsAdjusting()) {
          updateActionStates(table.getSelectedRow());
        }
      }
    });
    // Runs inside this constructor, so a subclass override runs before the subclass's own field
    // initializers.
    initExtra();
    setupEditors(source);
    table.getSelectionModel().setSelectionInterval(-1, -1);
  }

  /**
   * Create new EntryTablePanel object with the specified model.
   *
   * @param model the specified model for the table
   * @see #getModel
   * @see #setModel
   */
  public EntryTablePanel(final Model model, final boolean[] actionBits, final B.A.A.B.A.K source) {
    this(actionBits, source);
    // Set after the chained constructor, so actions and editors already exist when the model
    // arrives.
    setModel(model);
  }

  /**
   * Builds the entry panel.
   *
   * @param buttonBarOrientation the BoxLayout axis of the button bar
   * @param distance             the distance between the buttons
   */
  public void buildPanel(final int buttonBarOrientation, final int distance) {
    // Builds a new panel on every call. getPanel only builds one, vertical with distance 2, when
    // none exists yet.
    layoutPanel(buttonBarOrientation, distance);
  }

  /**
   * Returns the content panel.
   *
   * @return the content panel
   */
  public JPanel getPanel() {
    if (panel == null) {
      layoutPanel(BoxLayout.PAGE_AXIS, 2);
    }
    return panel;
  }

  /**
   * Returns the model object containing the entries.
   *
   * @return the model object
   */
  public Model getModel() {
    return model;
  }

  /**
   * Sets the model object.
   *
   * @param model the specified model object
   */
  public void setModel(final Model model) {
    this.model = model;
    // A null model leaves the table with an empty DefaultTableModel, while this.model stays null
    // and the add and move-down actions are disabled.
    table.setModel(model != null ? model : new DefaultTableModel());
    updateActionStates(table.getSelectedRow());
    table.getSelectionModel().setSelectionInterval(-1, -1);
  }

  /**
   * Returns the table used for the entries.
   *
   * @return the table used for the entries
   */
  public JTable getTable() {
    return table;
  }

  /**
   * May be initialized by subclasses.
   */
  protected void initExtra() {
  }

  /**
   * Updates the states of the buttons.
   *
   * @param row the selected row
   */
  protected void updateActionStates(final int row) {
    // Add needs a model. Delete and copy need a selection. Up needs a row above, and down needs a
    // row below: with 3 rows, row 0 disables up and row 2 disables down.
    actions[0].setEnabled(model != null);
    actions[1].setEnabled(row >= 0);
    actions[2].setEnabled(row >= 0);
    actions[3].setEnabled(row > 0);
    actions[4].setEnabled(model != null && row >= 0 && row < model.getRowCount() - 1);
  }

  /**
   * Moves down the specified row.
   *
   * @param row specified row
   */
  protected void moveDown(final int row) {
    // A pending cell edit is committed or dropped before rows move, so it is not written into the
    // row that took the edited row's index.
    stopEditing();
    model.ā(row, row + 1);
    // The selection follows the moved entry.
    table.getSelectionModel().setSelectionInterval(row + 1, row + 1);
    table.requestFocusInWindow();
  }

  /**
   * Moves up the specified row.
   *
   * @param row specified row
   */
  protected void moveUp(final int row) {
    stopEditing();
    model.ā(row - 1, row);
    table.getSelectionModel().setSelectionInterval(row - 1, row - 1);
    table.requestFocusInWindow();
  }

  /**
   * Deletes the specified row.
   *
   * @param row specified row
   */
  protected void deleteEntry(final int row) {
    stopEditing();
    model.Ă(row);
    // The entry that moved into the deleted index is selected. If the last row was deleted, the
    // new last row is selected.
    if (row < model.getRowCount()) {
      table.getSelectionModel().setSelectionInterval(row, row);
      if (U.I.ă) {
        table.getSelectionModel().setSelectionInterval(model.getRowCount() - 1, model.getRowCount() - 1);
      }
    } else {
      table.getSelectionModel().setSelectionInterval(model.getRowCount() - 1, model.getRowCount() - 1);
    }
    table.requestFocusInWindow();
  }

  /**
   * Adds new entry after the specified row.
   *
   * @param row specified row
   */
  protected void addEntry(final int row) {
    stopEditing();
    // No selection (-1) or the last row appends. Any other row inserts right after it: with 5 rows
    // and row 2, the new entry lands at 3.
    if (row == model.getRowCount() - 1 || row == -1) {
      model.Ă(model.ā());
      table.getSelectionModel().setSelectionInterval(model.getRowCount() - 1, model.getRowCount() - 1);
      if (U.I.ă) {
        model.ā(row + 1, model.ā());
        table.getSelectionModel().setSelectionInterval(row + 1, row + 1);
      }
    } else {
      model.ā(row + 1, model.ā());
      table.getSelectionModel().setSelectionInterval(row + 1, row + 1);
    }
    table.requestFocusInWindow();
  }

  /**
   * Copies the row specified.
   *
   * @param row specified row
   */
  protected void copyEntry(final int row) {
    stopEditing();
    // Also guards against -1 when nothing is selected. The copy is placed directly after its
    // source.
    if (row >= 0 && row <= model.getRowCount() - 1) {
      if (row == model.getRowCount() - 1) {
        model.Ă(model.ā(model.ā(row)));
        table.getSelectionModel().setSelectionInterval(model.getRowCount() - 1, model.getRowCount() - 1);
        if (U.I.ă) {
          model.ā(row + 1, model.ā(model.ā(row)));
          table.getSelectionModel().setSelectionInterval(row + 1, row + 1);
        }
      } else {
        model.ā(row + 1, model.ā(model.ā(row)));
        table.getSelectionModel().setSelectionInterval(row + 1, row + 1);
      }
    }
    table.requestFocusInWindow();
  }

  /**
   * Stops editing the current selected cell.
   */
  protected void stopEditing() {
    final TableCellEditor cellEditor = table.getCellEditor();
    if (table.isEditing() && cellEditor != null) {
      // An editor that refuses to stop, such as TypedCellEditor after a parse error, is cancelled
      // so the row operation can go on.
      if (!cellEditor.stopCellEditing()) {
        cellEditor.cancelCellEditing();
      }
    }
  }

  /**
   * Configures the given action.
   */
  protected <T extends Action> T configureAction(final T action) {
    final I_2 vcProvider = (B.A.A.L.D_2.ā()).Ă("B.A.A.P.EntryTablePanel");
    B.A.A.K.P.ā().ā(action, B.A.A.__.C_2.ā(), vcProvider);
    return action;
  }

  /**
   * Creates the actions for this entry panel.
   */
  private Action[] createActions() {
    // action to add a new entry
    actions[0] = configureAction(new AbstractAction("AddEntryAction") {
      public void actionPerformed(final ActionEvent e) {
        addEntry(table.getSelectedRow());
      }
    });

    // action to delete an existing entry
    actions[1] = configureAction(new AbstractAction("DeleteEntryAction") {
      public void actionPerformed(final ActionEvent e) {
        deleteEntry(table.getSelectedRow());
      }
    });

    // action to copy the selected entry
    actions[2] = configureAction(new AbstractAction("CopyEntryAction") {
      public void actionPerformed(final ActionEvent e) {
        copyEntry(table.getSelectedRow());
      }
    });

    // action to move up the selected entry
    actions[3] = configureAction(new AbstractAction("MoveEntryUpAction") {
      public void actionPerformed(final ActionEvent e) {
        moveUp(table.getSelectedRow());
      }
    });

    // action to move down the selected entry
    actions[4] = configureAction(new AbstractAction("MoveEntryDownAction") {
      public void actionPerformed(final ActionEvent e) {
        moveDown(table.getSelectedRow());
      }
    });
    return actions;
  }

  /**
   * Builds the content panel.
   */
  private void layoutPanel(final int buttonBarOrientation, final int distance) {
    // scroll pane for the table
    final JScrollPane pane = new JScrollPane(table);
    // Only vertical scrolling. The height is fixed at PANE_HEIGHT (150) and the preferred width is
    // kept.
    pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    pane.setPreferredSize(new Dimension(pane.getPreferredSize().width, PANE_HEIGHT));

    // content panel for the entries table
    final String placement = buttonBarOrientation == BoxLayout.LINE_AXIS || buttonBarOrientation == BoxLayout.X_AXIS ? BorderLayout.PAGE_START : BorderLayout.LINE_END;
    panel = new JPanel();
    panel.setLayout(new BorderLayout(distance, distance));
    // A horizontal button bar goes above the table; any other axis puts it on the trailing side.
    panel.add(createButtonPanel(actions, actionBits, buttonBarOrientation, distance), placement);
    panel.add(pane, BorderLayout.CENTER);
  }

  /**
   * Sets up the editors for the table fields.
   */
  protected void setupEditors(final B.A.A.B.A.K source) {
    final boolean old = U.I.ă;

    // Single selection matches the actions, which only ever act on getSelectedRow.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Commits or stops the edit when focus leaves the table, so values are not left in an open
    // editor.
    table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

    // default editor for y.I.F values
    table.setDefaultEditor(y.I.F.class, createComboEditor(y.I.F.Ć(), new kA()));

    // default renderer for y.I.F values
    table.setDefaultRenderer(y.I.F.class, new kA());

    // default color option bundle
    final y.E.f bundle = new y.E.f("", null);
    M_2.ā(bundle);
    bundle.ā("ColorOptionItem.ATTRIBUTE_SHOW_NO_COLOR", Boolean.FALSE);

    // default editor for colors
    final M_2 editor = new M_2();
    table.setDefaultEditor(Color.class, editor.Ă(bundle));

    // default renderer for colors
    table.setDefaultRenderer(Color.class, editor.ā((y.E.z) bundle));

    // default editor for uA values
    table.setDefaultEditor(uA.class, createComboEditor(uA.ā(), new y.E.h()));

    // default renderer for uA values
    table.setDefaultRenderer(uA.class, new y.E.h());

    // default editor for y.I.y_2 values
    final PopupCellEditor hEditor = new PopupCellEditor();
    hEditor.ā(B.A.A.B.A.M.ă);
    table.setDefaultEditor(y.I.y_2.class, hEditor);

    // default renderer for y.I.y_2 values
    table.setDefaultRenderer(y.I.y_2.class, new w());

    // default editor for MA values
    final PopupCellEditor vEditor = new PopupCellEditor();
    vEditor.ā(B.A.A.B.A.M.Ă);
    table.setDefaultEditor(MA.class, vEditor);

    // default renderer for MA values
    table.setDefaultRenderer(MA.class, new w());

    // default editor for double values
    table.setDefaultEditor(Double.class, new TypedCellEditor(true, JTextField.RIGHT, source) {
      protected Object parse(final String value) {
        return Double.valueOf(value);
      }
    });

    // default editor for integer values
    table.setDefaultEditor(Integer.class, new TypedCellEditor(true, SwingConstants.RIGHT, source) {
      protected Object parse(final String value) {
        return Integer.valueOf(value);
      }
    });

    // default editor for table text fields
    table.setDefaultEditor(Object.class, new TypedCellEditor(false, SwingConstants.LEFT, source));

    // toggles the shared flag depending on y.A.E.ĉ
    if (y.A.E.ĉ != 0) {
      U.I.ă = !old;
    }
  }

  /**
   * Creates a DefaultCellEditor with a JComboBox as the editor component filled with the given items.
   */
  private static TableCellEditor createComboEditor(final Vector<?> items, final ListCellRenderer renderer) {
    final JComboBox combo = new JComboBox(items);
    combo.setRenderer(renderer);
    return new DefaultCellEditor(combo);
  }

  /**
   * Creates a button bar for the given button bar orientation.
   */
  private static JPanel createButtonPanel(final Action[] actions, final boolean[] enabled, final int orientation, final int distance) {
    final boolean old = U.I.ă;

    for (final Action action : actions) {
      // Clears the name on the shared actions, so buttons built from them carry no text label.
      action.putValue(Action.NAME, null);
      if (old) break;
    }

    final JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, orientation));
    if (actions.length > 0 && enabled[0]) {
      panel.add(new JideButton(actions[0]));
    }
    for (int i = 1; i < actions.length; i++) {
      if (enabled[i]) {
        // A spacer comes before every button from index 1 on, so if action 0 is hidden the bar
        // starts with a gap.
        panel.add(Box.createRigidArea(new Dimension(distance, distance)));
        panel.add(new JideButton(actions[i]));
      }
      if (old) break;
    }
    return panel;
  }

  /**
   * Table cell editor for predefined values in a combo box and other values in a text field. If no values are
   * predefined then it always behaves like an ordinary text field.
   */
  static class TypedCellEditor extends DefaultCellEditor {
    // <code>true</code> if an empty text yields a null value
    private final boolean allowEmpty;
    // the value of this editor
    private Object value;
    // the combo box cell editor
    private final JComboBox combo = getComponent();
    // the model for the combo box cell editor
    private final DefaultComboBoxModel model = new DefaultComboBoxModel();
    // the text field cell editor used for the last column
    private final DefaultCellEditor textEditor;
    // the source of the predefined values
    private final B.A.A.B.A.K source;
    // <code>true</code> if activated text field is used
    private boolean useText;

    TypedCellEditor(final boolean allowEmptyValue, final int horizontalAlignment, final B.A.A.B.A.K tokenModel) {
      // The combo field's initializer runs after this super call, so it picks up this same combo
      // box.
      super(new JComboBox());
      combo.setModel(model);
      // Editable, so values outside the predefined items can be typed.
      combo.setEditable(true);
      source = tokenModel;
      allowEmpty = allowEmptyValue;
      ((JComponent) this.getComponent()).setName("Table.editor");
      useText = false;

      // text field to get the entry from
      textEditor = new DefaultCellEditor(new JTextField());
      final JTextField field = (JTextField) textEditor.getComponent();
      field.setHorizontalAlignment(horizontalAlignment);
      ((JComponent) field).setName("Table.editor");
    }

    protected Object parse(final String s) {
      return s;
    }

    /**
     * Returns the combo box if editing on the table is executed.
     *
     * @return the combo box for the table cell editor
     */
    public JComboBox getComponent() {
      return (JComboBox) super.getComponent();
    }

    /**
     * Stops the cell editing and parses new value according to new string value if applicable.
     *
     * @return <b>true</b> if editing was stopped <b>false</b> if editing should continue
     */
    public boolean stopCellEditing() {
      final boolean old = U.I.ă;

      // Reads from whichever editor getTableCellEditorComponent activated last.
      final Object obj = useText ? textEditor.getCellEditorValue() : super.getCellEditorValue();

      if (obj instanceof String) {
        final String result = (String) obj;
        // Empty text skips parse, which for the numeric subclasses would throw.
        if (allowEmpty && result.length() == 0) {
          value = null;
        } else {
          try {
            value = parse(result);
          } catch (final RuntimeException ex) {
            getComponent().setBorder(new LineBorder(Color.RED));
            return false;
          }
        }
        if (old) {
          value = obj;
        }
      } else {
        // Non-string values, such as a predefined item picked in the combo box, are stored
        // unchanged.
        value = obj;
      }

      return super.stopCellEditing();
    }

    /**
     * Get the editor component for editing the specified cell.
     *
     * @param table    the table to be edited
     * @param value    the value of the selected cell
     * @param selected indicates whether or not the cell is selected
     * @param row      the row of the selected cell
     * @param column   the column of the selected cell
     * @return the component to be used for editing this cell
     */
    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean selected, final int row, final int column) {
      final boolean old = U.I.ă;

      // Cleared so a value from an earlier cell is not returned before stopCellEditing sets a new
      // one.
      this.value = null;

      // The last column always edits in a plain text field. Other columns use the combo box.
      if (column == table.getColumnCount() - 1) {
        useText = true;
        ((JComponent) textEditor.getComponent()).setBorder(new LineBorder(getComponent().getBackground()));
        return textEditor.getTableCellEditorComponent(table, value, selected, row, column);
      }

      useText = false;

      model.removeAllElements();
      // The current value is always the first item. The predefined values follow, with the current
      // value removed from them.
      model.addElement(value);

      if (source != null) {
        final Collection c = source.Ă();
        if (c != null) {
          c.remove(value);
          for (final Object item : c) {
            model.addElement(item);
            if (old) break;
          }
        }
      }

      // Resets a red border left by an earlier failed parse.
      getComponent().setBorder(new LineBorder(getComponent().getBackground()));
      return super.getTableCellEditorComponent(table, value, selected, row, column);
    }

    /**
     * Returns the value of the current cell to edit.
     *
     * @return the value of the current cell to edit
     */
    public Object getCellEditorValue() {
      // Set only in stopCellEditing. It is null from the start of editing until then.
      return value;
    }
  }
}
