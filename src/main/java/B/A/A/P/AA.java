package B.A.A.P;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * A list with a button bar to add, remove, copy and move items, plus extra actions.
 */
public class AA {
  /** The items. */
  protected final ListModel ā;
  /** The list showing the items. */
  protected final JList ą;
  private final List<Action> actions = new ArrayList<Action>();
  /**
   * bits[i] switches the button of actions[i]; actions past the end of the array, such as extra
   * ones, always get a button.
   */
  private final boolean[] bits;
  private JPanel panel;

  /**
   * A list panel of the model; the bits tell which of the actions add, remove, copy, move up and
   * move down get a button.
   */
  public AA(ListModel model, boolean[] bits) {
    ā = model;
    this.bits = bits;
    ą = new JList(model);
    ą.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The order Add, Remove, Copy, Up, Down fixes the indexes used by bits and updateActions.
    actions.add(new AbstractAction("Add") {
      public void actionPerformed(ActionEvent e) {
        Ă(e);
      }
    });
    actions.add(new AbstractAction("Remove") {
      public void actionPerformed(ActionEvent e) {
        int i = ą.getSelectedIndex();
        ((q) ā).Ă(i);
        // Selects the same index, or the new last item; an emptied list gives -1 and no selection.
        ą.setSelectedIndex(Math.min(i, ā.getSize() - 1));
      }
    });
    actions.add(new AbstractAction("Copy") {
      public void actionPerformed(ActionEvent e) {
        AA.this.ā(e);
      }
    });
    actions.add(new AbstractAction("Up") {
      public void actionPerformed(ActionEvent e) {
        move(-1);
      }
    });
    actions.add(new AbstractAction("Down") {
      public void actionPerformed(ActionEvent e) {
        move(1);
      }
    });
    // Button states follow the selection, so Remove, Copy and the moves never run without one.
    ą.addListSelectionListener(e -> updateActions());
    updateActions();
  }

  private void move(int by) {
    int i = ą.getSelectedIndex();
    // Removing and re-inserting at i + by moves the item one step; updateActions keeps i + by in
    // range.
    Object item = ā.getElementAt(i);
    ((q) ā).Ă(i);
    ((q) ā).ā(i + by, item);
    ą.setSelectedIndex(i + by);
  }

  private void updateActions() {
    int i = ą.getSelectedIndex();
    actions.get(1).setEnabled(i >= 0);
    actions.get(2).setEnabled(i >= 0);
    // Up needs an item above the selection, Down needs one below it.
    actions.get(3).setEnabled(i > 0);
    actions.get(4).setEnabled(i >= 0 && i < ā.getSize() - 1);
  }

  /** Adds an extra action with a button of its own. */
  public void ā(Action action) {
    // Only actions added before the panel is built get a button.
    actions.add(action);
  }

  /** Inserts the item after the given index (at the top for -1) and selects it. */
  public void ā(int index, Object item) {
    ((q) ā).ā(index + 1, item);
    // An index of -1 inserts at the top, at 0.
    ą.setSelectedIndex(index + 1);
  }

  /** Builds the panel: the list with the button bar along the axis (a BoxLayout axis) below or beside it. */
  public void Ă(int axis, int distance) {
    JPanel bar = new JPanel();
    bar.setLayout(new BoxLayout(bar, axis));
    for (int i = 0; i < actions.size(); i++) {
      if (i >= bits.length || bits[i]) {
        if (bar.getComponentCount() > 0) {
          // Gaps go only between buttons, never before the first.
          bar.add(Box.createRigidArea(new Dimension(distance, distance)));
        }
        bar.add(new JideButton(actions.get(i)));
      }
    }
    panel = new JPanel(new BorderLayout(distance, distance));
    panel.add(new JScrollPane(ą), BorderLayout.CENTER);
    // A horizontal bar goes below the list, a vertical one beside it at LINE_END.
    boolean horizontal = axis == BoxLayout.X_AXIS || axis == BoxLayout.LINE_AXIS;
    panel.add(bar, horizontal ? BorderLayout.PAGE_END : BorderLayout.LINE_END);
  }

  /** The panel (built vertically if not built yet). */
  public JPanel ā() {
    if (panel == null) {
      // The first call builds a vertical bar with 2-pixel gaps; later calls return the same panel.
      Ă(BoxLayout.PAGE_AXIS, 2);
    }
    return panel;
  }

  /** Adds an item (the Add action); by default nothing. */
  protected void Ă(ActionEvent e) {
  }

  /** Copies the selected item (the Copy action); by default nothing. */
  protected void ā(ActionEvent e) {
  }
}
