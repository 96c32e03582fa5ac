package B.A.A;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.security.Permission;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import y.I.fA;

/** The program as its main class starts it, driven through its window and menus (runs under Xvfb). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ApplicationTest {
  private static JFrame frame;
  private static Robot robot;

  @BeforeClass
  public static void start() throws Exception {
    Application.main(new String[0]);
    frame = d_2.ā().Ă();
    robot = new Robot();
    robot.setAutoDelay(20);
    // Lets the window finish showing before the first test.
    sync();
  }

  /**
   * Waits for the robot's events, then sleeps, then queues an empty task and waits for it. That
   * way every event posted before this call has been handled on the event thread before any check
   * runs.
   */
  private static void sync() throws Exception {
    robot.waitForIdle();
    Thread.sleep(200);
    SwingUtilities.invokeAndWait(() -> { });
  }

  private static B.A.A.B.J.E<?> editor() {
    return (B.A.A.B.J.E<?>) B.A.A.R.K.Ą().Ă();
  }

  private static fA graph() {
    return editor().ū();
  }

  /** Chooses the item of the menu of the menu bar, as a click would. */
  private static void menu(String menu, String item) throws Exception {
    // Runs on the event thread and clicks the menu first so its items are there. clearSelectedPath
    // closes the open popup before the item is clicked. Items are matched by prefix, and null
    // entries in the item list are skipped. A missing item throws inside invokeAndWait and so
    // reaches the caller wrapped in an InvocationTargetException.
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
        JMenu m = frame.getJMenuBar().getMenu(i);
        if (menu.equals(m.getText())) {
          m.doClick();
          for (int k = 0; k < m.getItemCount(); k++) {
            AbstractButton b = m.getItem(k);
            if (b != null && b.getText().startsWith(item)) {
              MenuSelectionManager.defaultManager().clearSelectedPath();
              b.doClick();
              return;
            }
          }
        }
      }
      throw new AssertionError("no menu item " + menu + " > " + item);
    });
    sync();
  }

  /**
   * Coordinates are relative to the editor view's position on screen. Callers build a drag from
   * one call that presses, several that only move, and one that releases, and the moves in between
   * are what make it a drag rather than a click.
   */
  private static void mouse(int x, int y, boolean press, boolean release) {
    Point base = editor().Ŝ().ń().getLocationOnScreen();
    robot.mouseMove(base.x + x, base.y + y);
    if (press) {
      robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    }
    if (release) {
      robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }
  }

  @Test
  public void a_windowOpensWithAnEmptyGraphInTheEditMode() throws Exception {
    assertTrue(frame.isShowing());
    assertTrue(graph().Ę());
    // Two clicks on empty space, then a drag from the first click point to the second. The test
    // expects a count of 2 after the clicks, with label text on the checked node, and a count of 1
    // after the drag.
    mouse(100, 100, true, true);
    sync();
    mouse(300, 120, true, true);
    sync();
    assertEquals(2, graph().Ĝ());
    assertTrue(graph().ğ(graph().ĕ()).getLabelText().length() > 0);
    mouse(100, 100, true, false);
    for (int i = 1; i <= 10; i++) {
      mouse(100 + 20 * i, 100 + 2 * i, false, false);
    }
    mouse(300, 120, false, true);
    sync();
    assertEquals(1, graph().ė());
  }

  /** A new document with four nodes and the edges 1->2 and 3->4. */
  private static y.A.J[] fourNodesTwoEdges() throws Exception {
    menu("File", "New");
    y.A.J[] e = new y.A.J[2];
    // The graph is built on the event thread. The array carries the edges out of the lambda, since
    // a lambda cannot assign a local variable.
    SwingUtilities.invokeAndWait(() -> {
      y.A.W[] v = {graph().ā(100, 100), graph().ā(300, 100), graph().ā(100, 300), graph().ā(300, 300)};
      e[0] = graph().ā(v[0], v[1]);
      e[1] = graph().ā(v[2], v[3]);
    });
    return e;
  }

  @Test
  public void ab_deleteKeyRemovesTheSelectedNodesAndEdgesWithTheirEdges() throws Exception {
    fourNodesTwoEdges();
    // The drag runs from (50, 50) to (350, 150) in ten steps of (30, 10). This box covers the
    // first two nodes at y 100 and their edge, so after Delete the two lower nodes and their edge
    // remain.
    mouse(50, 50, true, false);
    for (int i = 1; i <= 10; i++) {
      mouse(50 + 30 * i, 50 + 10 * i, false, false);
    }
    mouse(350, 150, false, true);
    sync();
    robot.keyPress(java.awt.event.KeyEvent.VK_DELETE);
    robot.keyRelease(java.awt.event.KeyEvent.VK_DELETE);
    sync();
    assertEquals(2, graph().Ĝ());
    assertEquals(1, graph().ė());
  }

  @Test
  public void b_cutCopyAndPasteFromTheEditMenu() throws Exception {
    // The count is taken from what ab_ left behind. Every entry of the cursor is selected, so the
    // checks only hold if Copy, Paste and Cut act on all of it: the count doubles after Paste and
    // is back after Cut.
    int nodes = graph().Ĝ();
    SwingUtilities.invokeAndWait(() -> {
      for (y.A.F f = graph().Ď(); f.ă(); f.Ă()) {
        graph().ā(f.ĉ(), true);
      }
    });
    menu("Edit", "Copy");
    menu("Edit", "Paste");
    assertEquals(2 * nodes, graph().Ĝ());
    menu("Edit", "Cut");
    assertEquals(nodes, graph().Ĝ());
  }

  @Test
  public void c_anExceptionOnTheEventThreadShowsTheDetailedMessageDialog() throws Exception {
    // The exception is thrown on the event thread by a queued task, not in this thread. Of all
    // showing dialogs the last one found is taken.
    SwingUtilities.invokeLater(() -> {
      throw new IllegalStateException("broken on purpose");
    });
    sync();
    JDialog dialog = null;
    for (Window w : Window.getWindows()) {
      if (w instanceof JDialog && w.isShowing()) {
        dialog = (JDialog) w;
      }
    }
    assertNotNull(dialog);
    B.A.A.P.DetailedMessagePanel panel = find(dialog.getContentPane(), B.A.A.P.DetailedMessagePanel.class);
    boolean before = panel.isDetailsShowing();
    // The toggle is found by its action command, not its text, and it must flip whether the
    // details are showing.
    AbstractButton toggle = findButton(dialog.getContentPane(), "TOGGLE_DETAILS");
    SwingUtilities.invokeAndWait(toggle::doClick);
    assertTrue(before != panel.isDetailsShowing());
    JDialog shown = dialog;
    SwingUtilities.invokeAndWait(shown::dispose);
  }

  /** The dialog of the exception that is showing, or null. */
  private static JDialog exceptionDialog() {
    // Only showing dialogs that hold a detailed message panel count, and the last such one wins.
    JDialog dialog = null;
    for (Window w : Window.getWindows()) {
      if (w instanceof JDialog && w.isShowing()
          && find(((JDialog) w).getContentPane(), B.A.A.P.DetailedMessagePanel.class) != null) {
        dialog = (JDialog) w;
      }
    }
    return dialog;
  }

  @Test
  public void ca_aSecondExceptionAfterEscapeClosedTheFirstDialogShowsItsOwnMessage() throws Exception {
    SwingUtilities.invokeLater(() -> {
      throw new IllegalStateException("first failure");
    });
    sync();
    JDialog first = exceptionDialog();
    assertNotNull(first);
    javax.swing.JOptionPane pane = find(first.getContentPane(), javax.swing.JOptionPane.class);
    // Escape: the option pane's own "close" action, which only hides the dialog
    SwingUtilities.invokeAndWait(() -> pane.getActionMap().get("close")
        .actionPerformed(new java.awt.event.ActionEvent(pane, java.awt.event.ActionEvent.ACTION_PERFORMED, "close")));
    sync();
    SwingUtilities.invokeLater(() -> {
      throw new IllegalStateException("second failure");
    });
    sync();
    JDialog second = exceptionDialog();
    assertNotNull(second);
    B.A.A.P.DetailedMessagePanel panel = find(second.getContentPane(), B.A.A.P.DetailedMessagePanel.class);
    assertEquals("second failure", panel.getMessage());
    SwingUtilities.invokeAndWait(second::dispose);
  }

  @Test
  public void d_fileNewOpensANewEmptyDocument() throws Exception {
    Object first = editor();
    menu("File", "New");
    // A new document must come with a new editor object, and its graph must pass the same
    // emptiness check that a_ makes.
    assertNotSame(first, editor());
    assertTrue(graph().Ę());
  }

  @Test
  public void e_saveWritesGraphMLAndRecentFilesOpensItAgain() throws Exception {
    java.io.File file = java.io.File.createTempFile("saved", ".graphml");
    SwingUtilities.invokeAndWait(() -> {
      y.A.W a = graph().ā(100, 100), b = graph().ā(250, 200);
      graph().ā(a, b);
      ((B.A.A.B.J.Q) editor().Ĵ()).setFile(file);
    });
    menu("File", "Save");
    assertTrue(file.length() > 0);
    menu("File", "New");
    assertTrue(graph().Ę());
    JMenu recent = null;
    // The File menu is clicked open on the event thread first. Its items, including the submenu
    // whose text starts with "Recent", are then searched.
    SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(0).doClick());
    for (int i = 0; i < frame.getJMenuBar().getMenu(0).getItemCount(); i++) {
      AbstractButton b = frame.getJMenuBar().getMenu(0).getItem(i);
      recent = b instanceof JMenu && b.getText().startsWith("Recent") ? (JMenu) b : recent;
    }
    JMenu files = recent;
    SwingUtilities.invokeAndWait(() -> {
      files.doClick();
      MenuSelectionManager.defaultManager().clearSelectedPath();
      // The first recent entry must be the file just saved. Opening it must bring back its two
      // nodes and its one edge, which the counts of 2 and 1 below check.
      files.getItem(0).doClick();
    });
    sync();
    assertEquals(file.getName(), files.getItem(0).getText());
    assertEquals(2, graph().Ĝ());
    assertEquals(1, graph().ė());
  }

  /** Chooses the menu item while another thread answers its option dialog with the button. */
  private static void answered(String menu, String item, String button) throws Exception {
    // Polls every 100 ms, at most 100 times, for a showing dialog that has a button with exactly
    // this text, and clicks it through the event queue. The thread is started before menu(),
    // because menu() does not return until the item's action has run on the event thread.
    Thread answer = new Thread(() -> {
      try {
        for (int i = 0; i < 100; i++) {
          Thread.sleep(100);
          for (Window w : Window.getWindows()) {
            AbstractButton b = w instanceof JDialog && w.isShowing() ? findText(w, button) : null;
            if (b != null) {
              SwingUtilities.invokeLater(b::doClick);
              return;
            }
          }
        }
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    });
    answer.start();
    menu(menu, item);
    // Waits at most 10 seconds for the answering thread.
    answer.join(10000);
  }

  /**
   * Searches the component tree depth first and returns the first button whose text equals the
   * given text, or null if none does.
   */
  private static AbstractButton findText(java.awt.Container c, String text) {
    for (java.awt.Component k : c.getComponents()) {
      if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
        return (AbstractButton) k;
      }
      AbstractButton b = k instanceof java.awt.Container ? findText((java.awt.Container) k, text) : null;
      if (b != null) {
        return b;
      }
    }
    return null;
  }

  @Test
  public void f_aModuleRunsOnOkOfItsOptionDialogAndCancelLeavesTheGraph() throws Exception {
    menu("File", "New");
    y.A.W[] v = new y.A.W[3];
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < 3; i++) {
        // The three nodes lie in a row at y 100 and are chained as 0 to 1 to 2.
        v[i] = graph().ā(100 + 60 * i, 100);
      }
      graph().ā(v[0], v[1]);
      graph().ā(v[1], v[2]);
    });
    answered("Layout", "Hierarchic Layout", "Cancel");
    for (int i = 0; i < 3; i++) {
      assertEquals(100, graph().ğ(v[i]).getCenterY(), 0);
    }
    answered("Layout", "Hierarchic Layout", "OK");
    // After OK the chain must run downwards, with center y growing from node 0 to node 2. After
    // Cancel all three stay at y 100.
    assertTrue(graph().ğ(v[2]).getCenterY() > graph().ğ(v[1]).getCenterY());
    assertTrue(graph().ğ(v[1]).getCenterY() > graph().ğ(v[0]).getCenterY());
  }

  @Test
  public void g_draggingAnEdgeEndOntoAnotherNodeReconnectsIt() throws Exception {
    y.A.J edge = fourNodesTwoEdges()[0];
    java.io.File file = java.io.File.createTempFile("reconnected", ".graphml");
    SwingUtilities.invokeAndWait(() -> ((B.A.A.B.J.Q) editor().Ĵ()).setFile(file));
    // A click at (200, 100), between the first two nodes, comes before the drag that starts at the
    // edge's target end. The drag is released at (300, 300), where the fourth node lies.
    mouse(200, 100, true, true);
    sync();
    java.awt.geom.Point2D end = graph().ė(edge).getTargetIntersection();
    mouse((int) end.getX(), (int) end.getY(), true, false);
    for (int i = 1; i <= 10; i++) {
      mouse((int) end.getX() + 2 * i, (int) end.getY() + 20 * i, false, false);
    }
    mouse(300, 300, false, true);
    sync();
    menu("File", "Save");
    String saved = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
    // The saved GraphML must name the edge with source n0 and target n3.
    assertTrue(saved, saved.contains("source=\"n0\" target=\"n3\""));
  }

  @Test
  public void z_exitClosesTheProgram() throws Exception {
    int[] status = {-1};
    // checkPermission allows everything, so the manager can be installed and later removed.
    // checkExit records the status code and throws, so the program does not exit.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission p) {
      }

      public void checkExit(int code) {
        status[0] = code;
        throw new SecurityException("exit");
      }
    });
    try {
      // The thrown SecurityException leaves the menu click's invokeAndWait as an
      // InvocationTargetException. The assertion below then checks that the exit asked for status
      // 0.
      menu("File", "Exit");
    } catch (java.lang.reflect.InvocationTargetException expected) {
      // the exit was stopped here, so the test run can go on
    } finally {
      System.setSecurityManager(null);
    }
    assertEquals(0, status[0]);
  }

  /**
   * Depth first, a component itself is checked before its children, and the first match in
   * component order is returned, or null if there is none.
   */
  private static <T> T find(java.awt.Container c, Class<T> type) {
    for (java.awt.Component k : c.getComponents()) {
      if (type.isInstance(k)) {
        return type.cast(k);
      }
      if (k instanceof java.awt.Container) {
        T t = find((java.awt.Container) k, type);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }

  /**
   * Does the same depth-first search as find, but matches buttons by action command instead of
   * text.
   */
  private static AbstractButton findButton(java.awt.Container c, String command) {
    for (java.awt.Component k : c.getComponents()) {
      if (k instanceof AbstractButton && command.equals(((AbstractButton) k).getActionCommand())) {
        return (AbstractButton) k;
      }
      if (k instanceof java.awt.Container) {
        AbstractButton b = findButton((java.awt.Container) k, command);
        if (b != null) {
          return b;
        }
      }
    }
    return null;
  }
}
