/*
 * Drives edit mode with java.awt.Robot on a real window. A frame with a U view and an IB mode is
 * opened once for the class. Each test resets the view's graph and places nodes on the Swing event
 * thread. It then clicks and drags in view coordinates offset by base and checks the graph. Node
 * positions and mouse positions use the same numbers, so the tests rely on view coordinates
 * matching component pixels.
 */
package y.I;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The edit mode in a view inside a window, driven by real mouse events (runs under Xvfb). */
public class EditModeTest {
  private static JFrame frame;
  private static U view;
  private static IB mode;
  private static Robot robot;
  private static Point base;
  /**
   * Taken from view.ă() before each test, after emptyGraph has called Ą on it.
   */
  private fA g;

  @BeforeClass
  public static void openWindow() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      frame = new JFrame("edit mode");
      view = new U();
      frame.add(view);
      frame.setSize(800, 600);
      frame.setVisible(true);
      mode = new IB();
      view.Ą(mode);
      ((cB) mode.getGroupMode()).ĵ(true);
    });
    robot = new Robot();
    // The Robot waits 20 ms after every event it generates.
    robot.setAutoDelay(20);
    sync();
    base = view.ń().getLocationOnScreen();
  }

  @AfterClass
  public static void closeWindow() throws Exception {
    SwingUtilities.invokeAndWait(frame::dispose);
  }

  @Before
  public void emptyGraph() throws Exception {
    SwingUtilities.invokeAndWait(() -> view.ă().Ą());
    g = view.ă();
  }

  /**
   * Waits until the Robot's events are processed, sleeps 150 ms, then runs an empty task through
   * invokeAndWait. This way every event already queued on the Swing thread has been handled before
   * a test reads the graph.
   */
  private static void sync() throws Exception {
    robot.waitForIdle();
    Thread.sleep(150);
    SwingUtilities.invokeAndWait(() -> { });
  }

  private static void click(double x, double y) throws Exception {
    // Positions are cast to int after the base offset is added, so fractional coordinates are
    // truncated.
    robot.mouseMove(base.x + (int) x, base.y + (int) y);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    sync();
  }

  private static void drag(double x1, double y1, double x2, double y2) throws Exception {
    robot.mouseMove(base.x + (int) x1, base.y + (int) y1);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    // Ten steps, i from 1 to 10, end exactly at (x2, y2); moving from x 100 to 250 passes 115, 130
    // and so on up to 250, so the view receives intermediate moves rather than a single jump.
    for (int i = 1; i <= 10; i++) {
      robot.mouseMove(base.x + (int) (x1 + (x2 - x1) * i / 10), base.y + (int) (y1 + (y2 - y1) * i / 10));
    }
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    sync();
  }

  /**
   * Creates the node on the event thread and passes it out through a one-element array, because a
   * lambda cannot assign a local variable.
   */
  private y.A.W node(double x, double y) throws Exception {
    y.A.W[] v = new y.A.W[1];
    SwingUtilities.invokeAndWait(() -> v[0] = g.ā(x, y));
    return v[0];
  }

  @Test
  public void clickOnEmptyPaperCreatesALabelledNode() throws Exception {
    click(100, 100);
    assertEquals(1, g.Ĝ());
    MA r = g.ğ(g.ĕ());
    assertTrue(r.contains(100, 100));
    assertFalse(r.getLabelText().isEmpty());
  }

  @Test
  public void dragFromNodeToNodeCreatesAnEdgeWithBends() throws Exception {
    y.A.W a = node(100, 100), b = node(400, 100);
    drag(100, 100, 250, 300);
    click(400, 100);
    assertEquals(1, g.ė());
    y.A.J e = g.Ġ();
    assertSame(a, e.source());
    assertSame(b, e.target());
    assertEquals(1, g.ė(e).bendCount());
    assertEquals(250, g.ė(e).getBend(0).getX(), 2);
  }

  @Test
  public void aPlainDragEndsTheEdgeAtTheTargetCentreAsItStartsAtTheSource() throws Exception {
    node(100, 100);
    node(400, 100);
    drag(104, 97, 408, 109);
    assertEquals(1, g.ė());
    y_2 er = g.ė(g.Ġ());
    assertEquals(0, er.getSourcePort().getOffsetX(), 1e-9);
    assertEquals(0, er.getTargetPort().getOffsetX(), 1e-9);
    assertEquals(0, er.getTargetPort().getOffsetY(), 1e-9);
  }

  @Test
  public void dragOnASelectedNodeMovesTheSelection() throws Exception {
    y.A.W a = node(100, 100), b = node(200, 100);
    SwingUtilities.invokeAndWait(() -> {
      g.ā(a, true);
      g.ā(b, true);
    });
    drag(100, 100, 150, 160);
    assertEquals(150, g.ğ(a).getCenterX(), 2);
    assertEquals(250, g.ğ(b).getCenterX(), 2);
    assertEquals(160, g.ğ(b).getCenterY(), 2);
  }

  @Test
  public void dragOnAHandleResizesANode() throws Exception {
    y.A.W a = node(100, 100);
    SwingUtilities.invokeAndWait(() -> g.ā(a, true));
    MA r = g.ğ(a);
    drag(r.getX() + r.getWidth(), r.getY() + r.getHeight(), r.getX() + r.getWidth() + 40, r.getY() + r.getHeight() + 20);
    assertEquals(70, r.getWidth(), 2);
    assertEquals(50, r.getHeight(), 2);
  }

  @Test
  public void dragOfAnEdgeEndReconnectsIt() throws Exception {
    y.A.W a = node(100, 100), b = node(400, 100), c = node(400, 400);
    y.A.J[] e = new y.A.J[1];
    SwingUtilities.invokeAndWait(() -> e[0] = g.ā(a, b));
    click(250, 100);
    java.awt.geom.Point2D end = g.ė(e[0]).getTargetIntersection();
    drag(end.getX(), end.getY(), 400, 400);
    assertSame(c, e[0].target());
  }

  @Test
  public void dragOnEmptyPaperSelectsWhatItEncloses() throws Exception {
    y.A.W a = node(100, 100), b = node(200, 150), c = node(500, 400);
    drag(50, 50, 300, 250);
    assertTrue(g.ğ(a).isSelected() && g.ğ(b).isSelected());
    assertFalse(g.ğ(c).isSelected());
  }

  @Test
  public void cutCopyAndPasteOfASelection() throws Exception {
    y.A.W a = node(100, 100), b = node(200, 100);
    SwingUtilities.invokeAndWait(() -> {
      g.ā(a, b);
      g.ā(a, true);
      g.ā(b, true);
    });
    VB clipboard = new VB(view);
    SwingUtilities.invokeAndWait(() -> clipboard.ĉ().actionPerformed(null));
    SwingUtilities.invokeAndWait(() -> clipboard.Č().actionPerformed(null));
    assertEquals(4, g.Ĝ());
    assertEquals(2, g.ė());
    SwingUtilities.invokeAndWait(() -> clipboard.ā().actionPerformed(null));
    assertEquals(2, g.Ĝ());
    SwingUtilities.invokeAndWait(() -> clipboard.Č().actionPerformed(null));
    assertEquals(4, g.Ĝ());
  }
}
