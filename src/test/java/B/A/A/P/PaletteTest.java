/*
 * Starts the whole application once and drives its palette through the real Swing components,
 * checking both the visible panes and the PaletteRegistry after each action. Tests run in name
 * order and share state: d_ creates the test section that e_ to h_ then edit, export, hide and
 * delete, so renaming a test can break the chain. Helpers find components by walking every showing
 * window, and each UI action is followed by sync so queued events are handled before the
 * assertions read the result. Popup items that may open a modal dialog are clicked through
 * invokeLater so the test thread can go on to operate the dialog.
 */
package B.A.A.P;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import B.A.A.V.W;
import com.jidesoft.pane.CollapsiblePane;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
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

/** The palette of graph documents: its sections, entries and section actions (runs under Xvfb). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaletteTest {
  /**
   * Title of the user section that d_ creates and e_ to h_ use; cleanUp removes it as well, in
   * case a test fails before h_ deletes it.
   */
  private static final String SECTION = "Palette Test Section";
  /**
   * Set once in start, after the application is up, and shared by every test.
   */
  private static PaletteRegistry registry;

  @BeforeClass
  public static void start() throws Exception {
    // Runs the application in this JVM; the tests then reach its windows through
    // Window.getWindows.
    B.A.A.Application.main(new String[0]);
    registry = PaletteRegistry.getInstance();
    sync();
  }

  @AfterClass
  public static void cleanUp() throws Exception {
    // Runs on the event thread and removes each of the three names the tests may add, so a failed
    // run does not leave them registered.
    ui(() -> {
      for (String s : new String[] {SECTION, "aaa palette test", "Zzz palette test"}) {
        registry.removePalette(s);
      }
    });
  }

  /**
   * Depth-first collection of every component under c that is an instance of t, c included. A
   * JMenu keeps its items in its popup menu, which getComponents does not return, so
   * getMenuComponents is used for it. Leaves yield an empty array. The list is returned so calls
   * can be chained.
   */
  private static <T> List<T> all(Component c, Class<T> t, List<T> out) {
    if (t.isInstance(c)) {
      out.add(t.cast(c));
    }
    for (Component k : c instanceof JMenu ? ((JMenu) c).getMenuComponents()
        : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
      all(k, t, out);
    }
    return out;
  }

  /**
   * Only showing windows are searched, so disposed or hidden windows that Window.getWindows still
   * reports are skipped.
   */
  private static <T> List<T> everywhere(Class<T> t) {
    List<T> out = new ArrayList<>();
    for (Window w : Window.getWindows()) {
      if (w.isShowing()) {
        all(w, t, out);
      }
    }
    return out;
  }

  private static <T> List<T> inDialog(Class<T> t) {
    List<T> out = everywhere(t);
    // Keeps only components that lie inside a JDialog, so a text field in the main frame is not
    // taken for the dialog's field.
    out.removeIf(c -> SwingUtilities.getAncestorOfClass(JDialog.class, (Component) c) == null);
    return out;
  }

  /**
   * Returns the first button, in search order, whose text is exactly equal; menu items are
   * AbstractButtons too, so they match as well. If none is found the test fails.
   */
  private static AbstractButton button(String text) {
    for (AbstractButton b : everywhere(AbstractButton.class)) {
      if (text.equals(b.getText())) {
        return b;
      }
    }
    throw new AssertionError("no button " + text);
  }

  /**
   * The sleep lets timers and follow-up events get posted; the empty invokeAndWait then returns
   * only after every event queued before it has run. If a modal dialog is open, its nested event
   * loop keeps handling events, so this call still returns.
   */
  private static void sync() throws Exception {
    Thread.sleep(300);
    SwingUtilities.invokeAndWait(() -> { });
  }

  /**
   * Runs r on the event thread and waits for it, then syncs again so that events posted by r have
   * also been handled.
   */
  private static void ui(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
    sync();
  }

  private static B.A.A.B.J.E<?> editor() {
    // Casts the object returned by B.A.A.R.K.Ą().Ă() to the editor type that the tests use; the
    // cast fails if any other kind of object comes back.
    return (B.A.A.B.J.E<?>) B.A.A.R.K.Ą().Ă();
  }

  /** The palette handler of graph documents, found under the root folder of the palette configuration. */
  private static e handler() {
    // Goes three parents up from the palette categories node and takes that node's ĕ() value as
    // the root under which the handler node is looked up.
    String root = PaletteRegistry.getPaletteCategories().getParent().getParent().getParent().ĕ();
    return B.A.A.V.NodeTree.getInstance().get(root, "palette", "graph", "handler").ā(e.class);
  }

  /**
   * Returns null instead of failing, so tests can assert that a pane has gone.
   */
  private static CollapsiblePane pane(String title) {
    for (CollapsiblePane p : everywhere(CollapsiblePane.class)) {
      if (title.equals(p.getTitle())) {
        return p;
      }
    }
    return null;
  }

  private static JList<W> list(String title) {
    // Takes the first JList inside the pane. If no pane has that title, all receives null and
    // returns an empty list, so get(0) throws IndexOutOfBoundsException.
    return (JList<W>) all(pane(title), JList.class, new ArrayList<>()).get(0);
  }

  /** Chooses the item of the section's popup menu (later, so that a modal dialog of the item does not block). */
  private static void popup(String section, String item) throws Exception {
    ui(() -> {
      CollapsiblePane p = pane(section);
      // The true argument marks the right-button press as a popup trigger at point 5,5 inside the
      // pane.
      p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
    });
    SwingUtilities.invokeLater(() -> {
      AbstractButton b = button(item);
      // Clearing the selected path closes the open popup before the item's action runs.
      MenuSelectionManager.defaultManager().clearSelectedPath();
      b.doClick();
    });
    sync();
  }

  private static W entry(String section, int i) {
    // Reads child i of the section node's "entries" child. This is the configuration's order,
    // which a_ to c_ match against the list cells.
    return PaletteRegistry.findPaletteNode(section).ā("entries").Ē().get(i);
  }

  @Test
  public void a_sectionsAreShownAndOnlyTheFirstIsExpanded() throws Exception {
    for (String title : new String[] {"Flowchart", "Shapes", "Groups", "Edges"}) {
      assertNotNull(title, pane(title));
    }
    // All section panes share one parent, so walking its children in order gives the sections in
    // display order.
    Container panes = pane("Flowchart").getParent();
    int shown = 0;
    for (Component c : panes.getComponents()) {
      if (c instanceof CollapsiblePane) {
        JList<?> l = list(((CollapsiblePane) c).getTitle());
        // shown++ == 0 is true only for the first pane. So the first list must be visible and
        // every later list hidden.
        assertEquals(shown++ == 0, l.isVisible());
      }
    }
    // The number of panes must equal the size reported by handler().Ĉ().
    assertEquals(handler().Ĉ().getSize(), shown);
  }

  @Test
  public void b_aFlowchartEntryDraggedIntoTheViewBecomesThatNode() throws Exception {
    JList<W> section = list("Flowchart");
    assertTrue(section.isShowing());
    y.I.fA graph = editor().ū();
    int before = graph.Ĝ();
    // A Robot moves the real pointer so that Swing's drag and drop takes part; this needs a
    // display.
    Robot r = new Robot();
    r.setAutoDelay(30);
    // Cell 1 is the second Flowchart entry, and its centre is where the drag starts.
    Rectangle cell = section.getCellBounds(1, 1);
    Point from = section.getLocationOnScreen(), to = editor().Ŝ().ń().getLocationOnScreen();
    from.translate(cell.x + cell.width / 2, cell.y + cell.height / 2);
    // The drop point lies 200 by 150 pixels inside the top-left corner of the view component.
    to.translate(200, 150);
    r.mouseMove(from.x, from.y);
    r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    // The pointer moves in 20 steps rather than one jump, so the drag is recognised from a series
    // of motion events.
    for (int i = 1; i <= 20; i++) {
      r.mouseMove(from.x + (to.x - from.x) * i / 20, from.y + (to.y - from.y) * i / 20);
    }
    r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    // The drop is handled asynchronously, so the sleep gives it time before sync drains the queue.
    Thread.sleep(500);
    sync();
    assertEquals(before + 1, graph.Ĝ());
    y.I.MA node = graph.ğ(graph.ğ()[before]);
    // The template of the same entry in flowchart.palette. The dropped node must have the same
    // class and an equal configuration.
    y.I.MA template = ((B.A.A.B.M.D_2) entry("flowchart.palette", 1).ā(B.A.A.B.M.Template.class)).ā();
    assertSame(template.getClass(), node.getClass());
    assertEquals(((y.I.SA) template).getConfiguration(), ((y.I.SA) node).getConfiguration());
  }

  @Test
  public void c_aClickOnAnEdgeEntrySetsTheStyleOfNewEdges() throws Exception {
    // Clicks component 0 of the Edges pane, which must make its list visible, as the next check
    // requires.
    ui(() -> ((AbstractButton) pane("Edges").getComponent(0)).doClick());
    JList<W> section = list("Edges");
    assertTrue(section.isVisible());
    int last = section.getModel().getSize() - 1;
    y.I.y_2 before = editor().ū().Ŏ();
    ui(() -> {
      Rectangle cell = section.getCellBounds(last, last);
      // A single synthetic MOUSE_CLICKED, with no press or release, lands 5 pixels inside the last
      // cell.
      section.dispatchEvent(new MouseEvent(section, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
    });
    y.I.y_2 style = editor().ū().Ŏ(), template = ((B.A.A.B.M.E) entry("edges.palette", last).ā(B.A.A.B.M.Template.class)).ā();
    // The new edge style must be a fresh object, neither the old style nor the entry's template,
    // but it must match the template in class, arrow, line type and colour.
    assertNotSame(before, style);
    assertNotSame(template, style);
    assertSame(template.getClass(), style.getClass());
    assertEquals(template.getTargetArrow(), style.getTargetArrow());
    assertEquals(template.getLineType(), style.getLineType());
    assertEquals(template.getLineColor(), style.getLineColor());
  }

  /** Opens the New Section dialog from the popup of the Flowchart section and types the name. */
  private static void newSection(String name) throws Exception {
    // popup only queues the click, and the ui call that follows waits for it, so the dialog's text
    // field already exists.
    popup("Flowchart", "New Section...");
    ui(() -> inDialog(JTextField.class).get(0).setText(name));
  }

  @Test
  public void d_aNewSectionCopiedFromFlowchartIsAddedAndShown() throws Exception {
    newSection(SECTION);
    ui(() -> button("Copy of section").doClick());
    ui(() -> button("OK").doClick());
    // The copied section must be both registered and active.
    assertTrue(registry.isRegistered(SECTION) && registry.isActive(SECTION));
    assertEquals(entries("flowchart.palette"), entries(SECTION));
    assertEquals(entries(SECTION), list(SECTION).getModel().getSize());
  }

  private static int entries(String section) {
    return PaletteRegistry.findPaletteNode(section).ā("entries").Ē().size();
  }

  @Test
  public void e_editOpensADocumentOfTheSectionsEntries() throws Exception {
    Object before = editor();
    // Editing opens another document: editor() must return a different object, whose graph has one
    // node per entry.
    popup(SECTION, "Edit Section");
    assertNotSame(before, editor());
    assertEquals(entries(SECTION), editor().ū().Ĝ());
  }

  @Test
  public void f_exportWritesGraphMLWithTheSectionsEntries() throws Exception {
    // The temporary file is chosen in the export dialog and read back below.
    File file = File.createTempFile("section", ".graphml");
    file.deleteOnExit();
    popup(SECTION, "Export Section...");
    ui(() -> {
      // approveSelection accepts the chosen file as a press of the approve button would.
      JFileChooser chooser = everywhere(JFileChooser.class).get(0);
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    y.I.fA graph = new y.I.fA();
    try (InputStream in = new FileInputStream(file)) {
      // Read into a fresh graph, so the node count comes only from the exported file.
      B.A.A.B.G.A.GraphMLSupport.getInstance().read(in, graph, B.A.A.B.J.Q.Ş);
    }
    assertEquals(entries(SECTION), graph.Ĝ());
  }

  /** The item of the Palette menu (or its submenus, opened as a click would fill them), or null. */
  private static AbstractButton paletteMenuItem(String text) throws Exception {
    // Filled inside the event-thread lambda and filtered afterwards on the test thread, once ui
    // has returned.
    List<AbstractButton> items = new ArrayList<>();
    ui(() -> {
      for (JMenu m : everywhere(JMenu.class)) {
        if ("Palette".equals(m.getText())) {
          m.doClick();
          all(m, JMenu.class, new ArrayList<>()).forEach(JMenu::doClick);
          items.addAll(all(m, AbstractButton.class, new ArrayList<>()));
        }
      }
      // Closes every menu that the doClick calls opened, so later clicks are not caught by an open
      // menu.
      MenuSelectionManager.defaultManager().clearSelectedPath();
    });
    items.removeIf(b -> !text.equals(b.getText()));
    return items.isEmpty() ? null : items.get(0);
  }

  @Test
  public void g_hideRemovesTheSectionsPaneAndThePaletteMenuShowsItAgain() throws Exception {
    popup(SECTION, "Hide Section");
    assertFalse(registry.isActive(SECTION));
    assertTrue(registry.isRegistered(SECTION));
    assertNull(pane(SECTION));
    // Only the hidden section is expected in the menu: there must be no item named
    // flowchart.palette, but there must be one named after the hidden section.
    assertNull(paletteMenuItem("flowchart.palette"));
    AbstractButton item = paletteMenuItem(SECTION);
    assertNotNull(item);
    // Choosing the item makes the section active again and brings its pane back.
    ui(item::doClick);
    assertTrue(registry.isActive(SECTION));
    assertNotNull(pane(SECTION));
  }

  @Test
  public void h_deleteRemovesTheSectionAfterConfirmation() throws Exception {
    popup(SECTION, "Delete Section");
    // Confirms the question that Delete Section raises; all four checks after it must then show
    // the section gone.
    ui(() -> button("Yes").doClick());
    assertFalse(registry.isRegistered(SECTION));
    assertNull(PaletteRegistry.findPaletteNode(SECTION));
    assertNull(pane(SECTION));
    assertNull(paletteMenuItem(SECTION));
  }

  /** Opens the category dialog, sets the Flowchart box and confirms. */
  private static void categories(boolean on) throws Exception {
    popup("Flowchart", "Element Categories...");
    ui(() -> {
      for (JLabel l : inDialog(JLabel.class)) {
        if ("Flowchart".equals(l.getText())) {
          // The check box is taken to be the component just after the label in the label's parent,
          // so the dialog must place each box directly after its label.
          JCheckBox box = (JCheckBox) l.getParent().getComponent(java.util.Arrays.asList(l.getParent().getComponents()).indexOf(l) + 1);
          box.doClick();
          // doClick toggles the box; checking the state it reaches catches a box that started in
          // the wrong state.
          assertEquals(on, box.isSelected());
        }
      }
    });
    ui(() -> button("OK").doClick());
  }

  /** The entries of the section of current elements that show flowchart nodes. */
  private static long currentFlowchartEntries() {
    // Counts the entries of current.elements.palette whose template is a D_2 holding an SA with a
    // flowchart configuration.
    return PaletteRegistry.findPaletteNode("current.elements.palette").ā("entries").Ē().stream()
        .map(n -> n.ā(B.A.A.B.M.Template.class))
        .filter(t -> t instanceof B.A.A.B.M.D_2 && ((B.A.A.B.M.D_2) t).ā() instanceof y.I.SA
            && B.A.A.V.FlowchartNodes.isFlowchartConfiguration(((y.I.SA) ((B.A.A.B.M.D_2) t).ā()).getConfiguration()))
        .count();
  }

  @Test
  public void i_theCategoryDialogTurnsACategoryOffAndOn() throws Exception {
    assertTrue(currentFlowchartEntries() > 0);
    categories(false);
    assertEquals(0, currentFlowchartEntries());
    categories(true);
    assertTrue(currentFlowchartEntries() > 0);
  }

  @Test
  public void j_aNewSectionWithABlankNameIsRefused() throws Exception {
    int sections = registry.getAllPalettes().getSize();
    // A name made only of spaces must disable OK, as an empty name does; "x" enables it.
    newSection("   ");
    assertFalse(button("OK").isEnabled());
    ui(() -> inDialog(JTextField.class).get(0).setText("x"));
    assertTrue(button("OK").isEnabled());
    ui(() -> inDialog(JTextField.class).get(0).setText(""));
    assertFalse(button("OK").isEnabled());
    // Cancel must leave the section count unchanged and close the dialog, so no dialog text field
    // remains.
    ui(() -> button("Cancel").doClick());
    assertEquals(sections, registry.getAllPalettes().getSize());
    assertTrue(inDialog(JTextField.class).isEmpty());
  }

  @Test
  public void k_defaultPalettesAreFixed() {
    assertTrue(PaletteRegistry.isDefaultPalette("flowchart.palette"));
    assertFalse(PaletteRegistry.isDefaultPalette(SECTION));
    // Clearing the returned collection must leave the defaults intact: edges.palette is still
    // listed afterwards.
    PaletteRegistry.getDefaultPalettes().clear();
    assertTrue(PaletteRegistry.getDefaultPalettes().contains("edges.palette"));
    assertFalse(registry.addPalette("flowchart.palette"));
    B.A.A.F.C_2 attributes = PaletteRegistry.findPaletteNode("flowchart.palette").ā(B.A.A.F.C_2.class);
    // A default palette has no editable attribute, whether or not it has an attribute node at all.
    assertNull(attributes == null ? null : attributes.ā("editable"));
  }

  @Test
  public void l_userPalettesAreSortedEditableAndOnlyRegisteredOnesActive() throws Exception {
    ui(() -> {
      assertTrue(registry.addPalette("Zzz palette test"));
      assertTrue(registry.addPalette("aaa palette test"));
    });
    PaletteRegistry.ListSet<String> all = registry.getAllPalettes();
    // The sort ignores case. In plain String order "Zzz" would come before "flowchart" because 'Z'
    // (90) is less than 'f' (102), yet here it must be last.
    assertTrue(all.indexOf("aaa palette test") < all.indexOf("flowchart.palette"));
    assertEquals(all.getSize() - 1, all.indexOf("Zzz palette test"));
    assertEquals("true", PaletteRegistry.findPaletteNode("aaa palette test").ā(B.A.A.F.C_2.class).ā("editable"));
    assertTrue(registry.isActive("aaa palette test"));
    try {
      // Activating an unregistered name must throw IllegalArgumentException and leave that name
      // inactive.
      registry.setActive("not registered palette test", true);
      throw new AssertionError("an unregistered palette became active");
    } catch (IllegalArgumentException expected) {
      assertFalse(registry.isActive("not registered palette test"));
    }
    ui(() -> registry.removePalette("aaa palette test"));
    assertFalse(registry.isActive("aaa palette test"));
    assertNull(PaletteRegistry.findPaletteNode("aaa palette test"));
    Component[] left = pane("Flowchart").getParent().getComponents();
    // The remaining panes must stack with no gap: each pane's top equals the bottom of the pane
    // before it, so removal re-lays the column.
    for (int i = 1; i < left.length; i++) {
      assertEquals("no gap is left", left[i - 1].getY() + left[i - 1].getHeight(), left[i].getY());
    }
  }
}
