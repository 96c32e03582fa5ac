/*
 * Runs an iconservice.IconService over the files in stubs/iconservice/icons and puts its address
 * in the iconfinder.service system property. It then starts the application and drives the icon
 * finder opened from a palette section's context menu. Tests run in name order and share the
 * dialog and the service: a opens the finder and accepts the disclaimer, b and c work on a's
 * results, d reopens the finder from the section c created, and e stops the service before
 * searching.
 */
package B.A.A.P;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The icon finder from a palette section's menu, against the stand-in icon service (runs under Xvfb). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IconFinderTest {
  private static iconservice.IconService service;

  @BeforeClass
  public static void start() throws Exception {
    service = new iconservice.IconService(new File("stubs/iconservice/icons"), 0);
    // Set before Application.main is called, so the setting is already present when the program
    // starts.
    System.setProperty("iconfinder.service", service.address());
    B.A.A.Application.main(new String[0]);
    sync();
  }

  @AfterClass
  public static void stop() {
    service.stop();
  }

  private static <T> List<T> all(Component c, Class<T> t, List<T> out) {
    if (t.isInstance(c)) {
      out.add(t.cast(c));
    }
    if (c instanceof Container) {
      for (Component k : ((Container) c).getComponents()) {
        all(k, t, out);
      }
    }
    // A JMenu's popup items are not among its container children, so getMenuComponents is searched
    // as well.
    if (c instanceof JMenu) {
      for (Component k : ((JMenu) c).getMenuComponents()) {
        all(k, t, out);
      }
    }
    return out;
  }

  private static <T> List<T> everywhere(Class<T> t) {
    List<T> out = new ArrayList<>();
    for (Window w : Window.getWindows()) {
      if (w.isShowing()) {
        all(w, t, out);
      }
    }
    return out;
  }

  private static AbstractButton button(String text) {
    for (AbstractButton b : everywhere(AbstractButton.class)) {
      if (text.equals(b.getText())) {
        return b;
      }
    }
    // Fails the test with the missing text in the message, instead of returning null.
    throw new AssertionError("no button " + text);
  }

  private static void sync() throws Exception {
    Thread.sleep(300);
    SwingUtilities.invokeAndWait(() -> { });
  }

  private static void ui(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
    sync();
  }

  private static JList<?> results() {
    for (JList<?> l : everywhere(JList.class)) {
      // The result list is recognised by its renderer's class name.
      if (l.getCellRenderer().getClass().getName().contains("IconCellRenderer")) {
        return l;
      }
    }
    return null;
  }

  private static void search(String word) throws Exception {
    ui(() -> {
      for (JTextField f : everywhere(JTextField.class)) {
        // This targets editable text fields inside a dialog that are not combo box editors, and
        // every such field gets the word.
        if (SwingUtilities.getAncestorOfClass(JDialog.class, f) != null && !(f.getParent() instanceof JComboBox) && f.isEditable()) {
          f.setText(word);
        }
      }
    });
    ui(() -> button("Search").doClick());
    // Search stays disabled while a search runs. This waits up to 50 × 100 ms for it to be enabled
    // again.
    for (int i = 0; i < 50 && !button("Search").isEnabled(); i++) {
      Thread.sleep(100);
    }
    sync();
  }

  private static void openFinder(String section) throws Exception {
    ui(() -> {
      for (com.jidesoft.pane.CollapsiblePane p : everywhere(com.jidesoft.pane.CollapsiblePane.class)) {
        if (section.equals(p.getTitle())) {
          // A right-button press with the popup-trigger flag opens the section's context menu.
          p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
        }
      }
    });
    // invokeLater keeps the test thread from being held while the dialog that the click opens is
    // showing.
    SwingUtilities.invokeLater(() -> {
      AbstractButton b = button("Search Icons...");
      MenuSelectionManager.defaultManager().clearSelectedPath();
      b.doClick();
    });
    sync();
  }

  @Test
  public void a_searchAWordThatMatchesTwoIconsAfterTheDisclaimer() throws Exception {
    openFinder("Shapes");
    ui(() -> button("Accept").doClick());
    search("arrow");
    // Two icon files served for "arrow" are expected.
    assertEquals(2, results().getModel().getSize());
  }

  @Test
  public void b_anIconsDetailsAreShown() throws Exception {
    ui(() -> results().setSelectedIndex(0));
    List<String> texts = new ArrayList<>();
    for (JLabel l : everywhere(JLabel.class)) {
      texts.add(l.getText());
    }
    assertTrue(texts.toString(), texts.contains("Public Domain"));
  }

  @Test
  public void c_bothIconsAreImportedIntoANewSectionAndOneIsDraggedIntoTheGraph() throws Exception {
    ui(() -> {
      // Both results are selected, and the editable combo box gets the name of a new section, "My
      // Icons".
      results().setSelectionInterval(0, 1);
      for (JComboBox<?> c : everywhere(JComboBox.class)) {
        if (c.isEditable()) {
          ((JComboBox<Object>) c).setSelectedItem("My Icons");
        }
      }
    });
    ui(() -> button("Add to Section").doClick());
    // The palette's stored "My Icons" node must now list both icons under entries.
    assertEquals(2, PaletteRegistry.findPaletteNode("My Icons").ā("entries").Ē().size());
    ui(() -> button("Close").doClick());
    JList<?> section = null;
    for (JList<?> l : everywhere(JList.class)) {
      section = "My Icons".equals(l.getName()) ? l : section;
    }
    assertNotNull(section);
    assertEquals(2, section.getModel().getSize());
    B.A.A.B.J.E<?> editor = (B.A.A.B.J.E<?>) B.A.A.R.K.Ą().Ă();
    int before = editor.ū().Ĝ();
    // The drag uses real mouse input from Robot. It moves in 20 steps from 10 px inside the first
    // cell to 200,150 px inside the editor canvas.
    Robot r = new Robot();
    r.setAutoDelay(30);
    Rectangle cell = section.getCellBounds(0, 0);
    Point p0 = section.getLocationOnScreen(), v = editor.Ŝ().ń().getLocationOnScreen();
    r.mouseMove(p0.x + cell.x + 10, p0.y + cell.y + 10);
    r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    for (int i = 1; i <= 20; i++) {
      r.mouseMove(p0.x + cell.x + 10 + (v.x + 200 - p0.x - cell.x - 10) * i / 20,
          p0.y + cell.y + 10 + (v.y + 150 - p0.y - cell.y - 10) * i / 20);
    }
    r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    sync();
    Thread.sleep(500);
    sync();
    // Exactly one node is added. ğ()[before] is the newest one, and it must be a y.I.oB.
    assertEquals(before + 1, editor.ū().Ĝ());
    assertTrue(editor.ū().ğ(editor.ū().ğ()[before]) instanceof y.I.oB);
  }

  @Test
  public void d_aSearchWithNoMatchShowsAnEmptyResult() throws Exception {
    openFinder("My Icons");
    search("nomatchword");
    // The word matches no icon file, so the list is empty.
    assertEquals(0, results().getModel().getSize());
  }

  @Test
  public void e_aSearchWhileTheServiceIsDownShowsTheErrorDialog() throws Exception {
    // The finder opened in d is still showing. With the service stopped, the search must end in
    // the titled error dialog, and the disclaimer must not come back.
    service.stop();
    search("arrow");
    boolean shown = false;
    for (Window w : Window.getWindows()) {
      shown |= w.isShowing() && w instanceof Dialog && "Icon Service Not Reachable".equals(((Dialog) w).getTitle());
    }
    assertTrue(shown);
    assertFalse(everywhere(AbstractButton.class).stream().anyMatch(b -> "Accept".equals(b.getText())));
  }
}
