/*
 * Starts the whole application and works its Properties Mapper dialog the way a user would. It
 * gives two new elements a "weight" attribute of 5 and 10, opens the dialog from the Edit menu,
 * adds a node style with one linear weight-to-fillColor row, presses Apply and checks the colours
 * that result. Each Swing step goes through edt, which runs it on the event thread and then lets
 * the events it caused settle. That way the next search by all or button finds windows the step
 * has just opened.
 */
package B.A.A.B.A;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import org.junit.Test;
import y.A.W;
import y.I.fA;

/** The properties mapper dialog of the running program (runs under Xvfb). */
public class PropertiesMapperDialogTest {

  /** Runs on the event thread, then waits until the events it caused are handled. */
  private static void edt(Runnable r) throws Exception {
    try {
      SwingUtilities.invokeAndWait(r);
    } catch (java.lang.reflect.InvocationTargetException e) {
      // An assertion that fails on the event thread arrives as an AssertionError inside
      // InvocationTargetException. Rethrowing the Error lets JUnit report it as a failure and not
      // as an error.
      if (e.getCause() instanceof Error) {
        throw (Error) e.getCause();
      }
      throw e;
    }
    // The pause and the empty invokeAndWait give queued follow-up events, such as a dialog
    // becoming visible, time to run before the caller searches the windows.
    Thread.sleep(200);
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** The showing components of the type in all windows. */
  private static <T> List<T> all(Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Window w : Window.getWindows()) {
      collect(w, type, found);
    }
    return found;
  }

  private static <T> void collect(Component c, Class<T> type, List<T> found) {
    // Only showing components are collected, so hidden or disposed windows left from earlier steps
    // never match.
    if (type.isInstance(c) && c.isShowing()) {
      found.add(type.cast(c));
    }
    for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
      collect(k, type, found);
    }
  }

  private static AbstractButton button(Container c, String text) {
    List<AbstractButton> found = new ArrayList<>();
    collect(c, AbstractButton.class, found);
    // When no button carries the text, get() throws NoSuchElementException and the test fails at
    // this step.
    return found.stream().filter(b -> text.equals(b.getText())).findFirst().get();
  }

  @Test
  public void applyOfTheDialogMapsANumberToTheFillColourOfTheNodes() throws Exception {
    B.A.A.Application.main(new String[0]);
    W[] v = new W[2];
    edt(() -> {
      fA g = PropertiesMapperAction.document().Ő();
      for (int i = 0; i < 2; i++) {
        // The two nodes are placed at x 100 and 200 and get weights 5.0 and 10.0.
        v[i] = g.ā(100 + 100 * i, 100);
        PropertiesMapperAction.document().ā(B.A.A.C.A_2.class).ā(W.class).ā("weight", Double.class).ā(v[i], 5.0 + 5 * i);
      }
      JMenu edit = all(JMenu.class).stream().filter(m -> "Edit".equals(m.getText())).findFirst().get();
      edit.doClick();
      // doClick on a JMenu opens its popup. Clearing the selected path closes it again before the
      // matching item is clicked directly.
      MenuSelectionManager.defaultManager().clearSelectedPath();
      for (int k = 0; k < edit.getItemCount(); k++) {
        if (edit.getItem(k) != null && edit.getItem(k).getText().startsWith("Properties Mapper")) {
          edit.getItem(k).doClick();
        }
      }
    });
    JDialog dialog = all(JDialog.class).stream().filter(d -> F.text("DialogTitle").equals(d.getTitle())).findFirst().get();
    JList<?> styles = all(JList.class).stream().filter(l -> l.getModel() instanceof B.A.A.P.q).findFirst().get();
    // the Add button of the style list opens the popup whose first item adds a node style
    edt(() -> button(styles.getParent().getParent().getParent(), "Add").doClick());
    edt(() -> ((JMenuItem) all(JPopupMenu.class).get(0).getComponent(0)).doClick());
    edt(() -> {
      P rows = (P) all(JTable.class).stream().filter(t -> t.getModel() instanceof P).findFirst().get().getModel();
      // Appends an empty row to the mapping table, so the row to configure is the last one, r.
      rows.Ă(rows.ā());
      int r = rows.getRowCount() - 1;
      assertEquals("weight", rows.ā(r).ć().ă());
      // Searches the choices offered in column 1 of the new row and picks the one whose Ă() is
      // "fillColor".
      for (int i = 0; i < rows.Ă(r, 1).getSize(); i++) {
        if ("fillColor".equals(((R) rows.Ă(r, 1).getElementAt(i)).Ă())) {
          rows.setValueAt(rows.Ă(r, 1).getElementAt(i), r, 1);
        }
      }
      rows.setValueAt(Mapping.MappingType.LINEAR, r, 2);
      Mapping.Bounds bounds = (Mapping.Bounds) rows.ā(r).ă();
      bounds.setMin(0.0);
      bounds.setMax(10.0);
      bounds.setMinResult(Color.WHITE);
      bounds.setMaxResult(Color.RED);
      button(dialog, F.text("ApplyButton")).doClick();
      fA g = PropertiesMapperAction.document().Ő();
      // Bounds are 0 to 10, so weight 5 lies halfway between white (255,255,255) and red
      // (255,0,0). Green and blue become 127.5, which the expected value takes as 128. Weight 10
      // reaches the max and gives red exactly.
      assertEquals(new Color(255, 128, 128), g.ğ(v[0]).getFillColor());
      assertEquals(Color.RED, g.ğ(v[1]).getFillColor());
      // the new style is removed again, so the stored styles stay as they were
      ((B.A.A.P.q) styles.getModel()).Ă(styles.getSelectedIndex());
      button(dialog, F.text("CloseButton")).doClick();
    });
    // Close must dispose the dialog, not merely hide it.
    assertFalse(dialog.isDisplayable());
  }
}
