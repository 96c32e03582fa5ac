/*
 * Exercises BPMN support mostly on a plain graph g and its hierarchy hier. JUnit makes a new
 * instance for each test, so g starts empty every time. process() builds a two-lane pool whose
 * five nodes are placed against the flow, so the layout tests can check that the layout turns them
 * round. Two tests need a display: one launches the application and drags a palette entry, the
 * other opens its own frame and clicks a lane header; click and type use the static robot and base
 * that these tests set. The other tests call the Bpmn helpers, the BPMN layout module and a
 * GraphML write and read.
 */
package B.A.B.A.A;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.Test;
import y.I.MA;
import y.I.SA;
import y.I.fA;

/** The BPMN elements: palette entries, types, markers, flows, lanes, layout and GraphML (window test runs under Xvfb). */
public class BpmnTest {
  private final fA g = new fA();
  /**
   * Built over g; process() passes the pool to hier.ē and each flow node with the pool to hier.ā,
   * and tests query it with Ę.
   */
  private final y.I.A.A_2 hier = new y.I.A.A_2(g);

  /**
   * Static, and set by whichever window test runs; click and type use the last value set.
   */
  private static Robot robot;
  /**
   * Screen origin of the view's canvas. Only the lane test sets it, and click adds view offsets to
   * it.
   */
  private static Point base;

  private static void sync() throws Exception {
    // waitForIdle waits for the queued input to be processed; the sleep and the empty
    // invokeAndWait then let any follow-up events run.
    robot.waitForIdle();
    Thread.sleep(200);
    SwingUtilities.invokeAndWait(() -> { });
  }

  private static void click(double x, double y, int n) throws Exception {
    robot.mouseMove(base.x + (int) x, base.y + (int) y);
    sync();
    // The extra one-pixel move makes sure the component gets a motion event at the target before
    // the press.
    robot.mouseMove(base.x + (int) x + 1, base.y + (int) y);
    sync();
    // n press and release pairs, spaced by the robot's auto delay, so n = 2 arrives as a double
    // click.
    for (int i = 0; i < n; i++) {
      robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }
    sync();
  }

  /**
   * Keys are pressed and released with no modifier, so VK_H and VK_R type a lowercase "hr".
   */
  private static void type(int... keys) throws Exception {
    for (int k : keys) {
      robot.keyPress(k);
      robot.keyRelease(k);
    }
    sync();
  }

  /** The entry of that name in the BPMN palette section. */
  private static B.A.A.B.M.Template entry(String name) {
    Map<String, Object> params = new HashMap<>();
    params.put("namePrefix", "bpmn");
    // Builds a new BpmnNodes section on each call. With namePrefix "bpmn" its entries are named
    // "bpmn.", as in "bpmn.task".
    return new B.A.A.V.BpmnNodes().ā("bpmn.palette", params).ā(name).ā(B.A.A.B.M.Template.class);
  }

  private static Rectangle2D lane(y.I.B.I pool, int i) {
    // The rectangle Č() of lane i, taken from the list pool.Ō().ā().
    return ((y.I.B.I.L) pool.Ō().ā().get(i)).Č();
  }

  /** A pool of two lanes holding start, user task, gateway, service task and end, joined by sequence flows. */
  private y.A.W[] process() {
    y.I.B.I pool = Bpmn.createPool(a.Ć);
    y.A.W p = g.Ă(pool);
    hier.ē(p);
    Rectangle2D l0 = lane(pool, 0), l1 = lane(pool, 1);
    MA[] rs = {Bpmn.createEvent(a.EVENT_START, KA.MESSAGE), Bpmn.createActivity(v.ą, h.USER),
        Bpmn.createGateway(a.GATEWAY_EXCLUSIVE), Bpmn.createActivity(v.ą, h.SERVICE, L.LOOP),
        Bpmn.createEvent(a.EVENT_END, KA.TERMINATE)};
    // placed against the flow: the layout has to turn it round
    double[][] at = {{l0.getX() + 300, l0.getCenterY()}, {l1.getX() + 250, l1.getCenterY()},
        {l0.getX() + 160, l0.getCenterY()}, {l1.getX() + 80, l1.getCenterY()}, {l0.getX() + 60, l0.getCenterY()}};
    // Slots 0 to 4 hold the flow nodes in rs order, and slot 5 holds the pool node.
    y.A.W[] n = new y.A.W[6];
    n[5] = p;
    for (int i = 0; i < 5; i++) {
      rs[i].setCenter(at[i][0], at[i][1]);
      // Each realizer is centred before it is added, and its node is then linked to the pool
      // through hier.ā.
      n[i] = g.Ă(rs[i]);
      hier.ā(n[i], p);
    }
    // Sequence flows 0→1→2→3→4 plus a shortcut 2→4 from the gateway to the end. As placed, the
    // start (x+300) lies right of the user task (x+250), so the first flow runs right to left.
    for (int[] e : new int[][] {{0, 1}, {1, 2}, {2, 3}, {3, 4}, {2, 4}}) {
      Bpmn.applyEdgeType(g.ā(n[e[0]], n[e[1]]), a.ă);
    }
    return n;
  }

  /** The index of the pool's lane holding the node's centre, -1 if none. */
  private int laneOf(fA graph, y.I.B.I pool, y.A.W n) {
    for (int i = 0; i < pool.Ō().ā().size(); i++) {
      // graph.Ē and graph.Ď give the node's centre, as the palette test confirms. The first lane,
      // in list order, that contains the centre wins.
      if (lane(pool, i).contains(graph.Ē(n), graph.Ď(n))) {
        return i;
      }
    }
    return -1;
  }

  @Test
  public void paletteEntriesPutATaskAGatewayAnEventAndAPoolIntoTheGraph() {
    String[] names = {"bpmn.task", "bpmn.gateway_exclusive", "bpmn.event_start.message", "bpmn.pool.lanes"};
    a[] types = {a.ċ, a.GATEWAY_EXCLUSIVE, a.EVENT_START, a.Ć};
    for (int i = 0; i < 4; i++) {
      // Drops at x = 100, 250, 400 and 550 with y = 200; the node's centre must land exactly
      // there, and hier.Ę must hold only for the fourth drop, the pool.
      entry(names[i]).apply(g, 100 + 150 * i, 200);
      y.A.W n = g.ğ()[i];
      assertEquals(names[i], types[i], Bpmn.typeOfNode(n));
      assertEquals(100 + 150 * i, g.Ē(n), 0.01);
      assertEquals(200, g.Ď(n), 0.01);
      assertEquals(i == 3, hier.Ę(n));
    }
    assertEquals(4, g.Ĝ());
    assertEquals(KA.MESSAGE, Bpmn.getCharacteristic(g.ğ(g.ğ()[2])));
    assertEquals(2, ((y.I.B.I) g.ğ(g.ğ()[3])).Ō().ā().size());
    // each drop is a copy: the entry's realizer stays outside the graph
    entry("bpmn.task").apply(g, 0, 0);
    assertTrue(g.ğ(g.ğ()[0]) != g.ğ(g.ğ()[4]));
  }

  @Test
  public void aTaskEntryDraggedFromTheBpmnSectionIntoTheEditorBecomesATask() throws Exception {
    // Runs the full application; the Robot created here stays in the static field.
    B.A.A.Application.main(new String[0]);
    robot = new Robot();
    robot.setAutoDelay(30);
    sync();
    javax.swing.JList<?>[] list = new javax.swing.JList<?>[1];
    // On the event thread, finds the BPMN pane, expands it and takes its first list; the one-slot
    // array carries the list out of the lambda.
    SwingUtilities.invokeAndWait(() -> {
      for (java.awt.Window w : java.awt.Window.getWindows()) {
        for (com.jidesoft.pane.CollapsiblePane p : find(w, com.jidesoft.pane.CollapsiblePane.class, new ArrayList<>())) {
          if ("BPMN".equals(p.getTitle())) {
            try {
              // A vetoed expansion fails the test.
              p.setCollapsed(false);
            } catch (java.beans.PropertyVetoException ex) {
              throw new AssertionError(ex);
            }
            list[0] = find(p, javax.swing.JList.class, new ArrayList<>()).get(0);
          }
        }
      }
    });
    sync();
    fA graph = ((B.A.A.B.J.E<?>) B.A.A.R.K.Ą().Ă()).ū();
    int before = graph.Ĝ();
    // Cell 0, the first BPMN entry, is dragged; it must arrive as a task with task type h.Ă.
    java.awt.Rectangle cell = list[0].getCellBounds(0, 0);
    Point from = list[0].getLocationOnScreen(), to = ((B.A.A.B.J.E<?>) B.A.A.R.K.Ą().Ă()).Ŝ().ń().getLocationOnScreen();
    from.translate(cell.x + cell.width / 2, cell.y + cell.height / 2);
    to.translate(200, 150);
    robot.mouseMove(from.x, from.y);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    for (int i = 1; i <= 20; i++) {
      robot.mouseMove(from.x + (to.x - from.x) * i / 20, from.y + (to.y - from.y) * i / 20);
    }
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    Thread.sleep(500);
    sync();
    assertEquals(before + 1, graph.Ĝ());
    assertEquals(a.ċ, Bpmn.typeOfNode(graph.ğ()[before]));
    assertEquals(h.Ă, Bpmn.getTaskType(graph.ğ(graph.ğ()[before])));
  }

  /**
   * Unlike the walker in PaletteTest, this one follows only getComponents, so it does not reach
   * menu items.
   */
  private static <T> List<T> find(java.awt.Component c, Class<T> t, List<T> out) {
    if (t.isInstance(c)) {
      out.add(t.cast(c));
    }
    if (c instanceof java.awt.Container) {
      for (java.awt.Component k : ((java.awt.Container) c).getComponents()) {
        find(k, t, out);
      }
    }
    return out;
  }

  @Test
  public void aTaskTakesAnotherTypeAndMarkers() {
    MA t = g.ğ(g.Ă(Bpmn.createActivity(v.ą, h.Ă)));
    assertEquals(h.Ă, Bpmn.getTaskType(t));
    Bpmn.setTaskType(t, h.SCRIPT);
    Bpmn.setMarkers(t, new L[] {L.LOOP, L.COMPENSATION});
    assertEquals(h.SCRIPT, Bpmn.getTaskType(t));
    assertArrayEquals(new L[] {L.LOOP, L.COMPENSATION}, Bpmn.getMarkers(t));
    assertEquals(a.ċ, Bpmn.typeOf(t));
    // null markers are dropped, and a null array clears them all, giving an empty array.
    Bpmn.setMarkers(t, new L[] {null, L.PARALLEL});
    assertArrayEquals(new L[] {L.PARALLEL}, Bpmn.getMarkers(t));
    Bpmn.setMarkers(t, null);
    assertEquals(0, Bpmn.getMarkers(t).length);
  }

  @Test
  public void sequenceAndMessageFlowsConnectTheNodes() {
    y.A.W s = g.Ă(Bpmn.createEvent(a.EVENT_START, KA.MESSAGE)), t = g.Ă(Bpmn.createActivity(v.ą, h.USER));
    y.A.W o = g.Ă(Bpmn.createPool(a.ı));
    y.A.J seq = g.ā(s, t);
    assertNull(Bpmn.typeOfEdge(seq));
    y.I.y_2 r = Bpmn.applyEdgeType(seq, a.ă);
    // applyEdgeType installs the realizer on the edge and returns it; applying the same type again
    // returns that same realizer.
    assertSame(r, g.ė(seq));
    assertTrue(r instanceof y.I.$A);
    assertEquals(a.ă, Bpmn.typeOfEdge(seq));
    assertSame(r, Bpmn.applyEdgeType(seq, a.ă));
    // the message flow entry of the palette styles the next new edge
    entry("bpmn.connection.message").apply(g, 0, 0);
    // This edge is created after the message entry was applied, so it must come out as a message
    // flow and count as a connection.
    y.A.J msg = g.ā(t, o);
    assertEquals(a.Ŋ, Bpmn.typeOfEdge(msg));
    assertTrue(Bpmn.isConnection(g.ė(msg)));
    Bpmn.applyEdgeType(msg, a.ă);
    assertEquals(a.ă, Bpmn.typeOfEdge(msg));
    try {
      // Only edge types are accepted; a gateway type must throw IllegalArgumentException.
      Bpmn.applyEdgeType(msg, a.GATEWAY_PARALLEL);
      fail("a gateway is no edge type");
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void clickOnALaneHeaderSelectsItAndDoubleClickEditsItsLabel() throws Exception {
    // One-slot arrays let the event-thread lambda hand the frame and view back.
    JFrame[] frame = new JFrame[1];
    y.I.U[] view = new y.I.U[1];
    y.I.B.I pool = Bpmn.createPool(a.Ć);
    SwingUtilities.invokeAndWait(() -> {
      frame[0] = new JFrame("bpmn");
      view[0] = new y.I.U();
      frame[0].add(view[0]);
      frame[0].setSize(900, 600);
      frame[0].setVisible(true);
      view[0].Ą(new y.I.IB());
      fA vg = view[0].ă();
      // Reuses the hierarchy already attached to the view's graph if A_2.Ą finds one; otherwise it
      // makes a new one.
      y.I.A.A_2 vh = y.I.A.A_2.Ą(vg) == null ? new y.I.A.A_2(vg) : y.I.A.A_2.Ą(vg);
      pool.setLocation(100, 100);
      vh.ē(vg.Ă(pool));
    });
    try {
      robot = new Robot();
      robot.setAutoDelay(20);
      sync();
      base = view[0].ń().getLocationOnScreen();
      y.I.B.I.L second = (y.I.B.I.L) pool.Ō().ā().get(1);
      Rectangle2D l = second.Č();
      // Aims 10 pixels right of lane 1's left edge and 30 pixels below its centre. One click must
      // select only that lane, not lane 0 and not the pool.
      click(l.getX() + 10, l.getCenterY() + 30, 1);
      assertTrue(second.Ċ());
      assertFalse(((y.I.B.I.L) pool.Ō().ā().get(0)).Ċ());
      assertFalse(pool.isSelected());
      // A double click, "hr" and Enter must leave exactly one label, "hr", on the lane and keep
      // both lanes.
      click(l.getX() + 10, l.getCenterY() + 30, 2);
      type(KeyEvent.VK_H, KeyEvent.VK_R, KeyEvent.VK_ENTER);
      List<String> texts = new ArrayList<>();
      for (Object z : y.I.B.I.M.ā(second)) {
        texts.add(((y.I.ZB) z).getText());
      }
      assertEquals(Collections.singletonList("hr"), texts);
      assertEquals(2, pool.Ō().ā().size());
    } finally {
      // Disposes the frame even when an assertion fails.
      SwingUtilities.invokeAndWait(frame[0]::dispose);
    }
  }

  @Test
  public void theBpmnLayoutRunsSequenceFlowsLeftToRightInsideTheLanes() {
    y.A.W[] n = process();
    y.I.B.I pool = (y.I.B.I) g.ğ(n[5]);
    int[] lanes = new int[5];
    for (int i = 0; i < 5; i++) {
      lanes[i] = laneOf(g, pool, n[i]);
    }
    // Before the layout, the start, gateway and end sit in lane 0 and both tasks in lane 1.
    assertArrayEquals(new int[] {0, 1, 0, 1, 0}, lanes);
    new y.B.BpmnLayoutModule().ā(g);
    for (y.A.Y it = g.ą(); it.ă(); it.Ă()) {
      y.A.J e = it.ċ();
      assertEquals(a.ă, Bpmn.typeOfEdge(e));
      // After the layout every edge must still be a sequence flow whose source centre lies left of
      // its target centre.
      assertTrue(e + " runs left to right", g.Ē(e.source()) < g.Ē(e.target()));
    }
    for (int i = 0; i < 5; i++) {
      Rectangle2D b = g.ğ(n[i]).getBoundingBox();
      // Each node's whole bounding box must stay inside the lane it started in.
      assertTrue(Bpmn.typeOfNode(n[i]) + " " + b + " inside lane " + lanes[i], lane(pool, lanes[i]).contains(b));
    }
  }

  @Test
  public void twoPoolsLaidOutDoNotOverlap() {
    y.A.W[] n = process(), m = process();
    // A message flow joins the user tasks of the two pools. The layout must keep the pools apart
    // and each pool around its own five nodes.
    Bpmn.applyEdgeType(g.ā(n[1], m[1]), a.Ŋ);
    new y.B.BpmnLayoutModule().ā(g);
    assertFalse(g.ğ(n[5]).getBoundingBox().intersects(g.ğ(m[5]).getBoundingBox()));
    for (y.A.W[] p : new y.A.W[][] {n, m}) {
      for (int i = 0; i < 5; i++) {
        assertTrue(g.ğ(p[5]).getBoundingBox().contains(g.ğ(p[i]).getBoundingBox()));
      }
    }
  }

  @Test
  public void graphMLKeepsTypesMarkersLanesAndEdgeTypes() throws Exception {
    y.A.W[] n = process();
    // Adds a message flow from the user task to the end, giving 5 sequence flows and 1 message
    // flow.
    Bpmn.applyEdgeType(g.ā(n[1], n[4]), a.Ŋ);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    B.A.A.R.C_2 context = new B.A.A.R.C_2("test", null);
    B.A.A.B.G.A.GraphMLSupport.getInstance().write(out, g, context);
    fA r = new fA();
    // Created on r before reading; the checks below ask it about the pool node and about each
    // other node.
    y.I.A.A_2 rh = new y.I.A.A_2(r);
    B.A.A.B.G.A.GraphMLSupport.getInstance().read(new ByteArrayInputStream(out.toByteArray()), r, context);
    assertEquals(6, r.Ĝ());
    y.I.B.I pool = null;
    for (y.A.W x : r.ğ()) {
      if (r.ğ(x) instanceof y.I.B.I) {
        pool = (y.I.B.I) r.ğ(x);
        assertTrue(rh.Ę(x));
      }
    }
    assertEquals(a.Ć, Bpmn.typeOf(pool));
    assertEquals(2, pool.Ō().ā().size());
    Map<a, Object> read = new HashMap<>();
    for (y.A.W x : r.ğ()) {
      MA m = r.ğ(x);
      if (m != pool) {
        assertTrue(rh.ā(x) != null);
        // Keyed by type, so the second task would overwrite the first; the tasks are therefore
        // checked separately below.
        read.put(Bpmn.typeOf(m), laneOf(r, pool, x) + " " + Bpmn.getCharacteristic(m) + " " + Bpmn.getTaskType(m)
            + " " + java.util.Arrays.toString(Bpmn.getMarkers(m)));
      }
    }
    // Each value reads "lane characteristic taskType markers". Nodes that are not tasks report
    // task type Ă and no markers.
    assertEquals("0 MESSAGE Ă []", read.get(a.EVENT_START));
    assertEquals("0 null Ă []", read.get(a.GATEWAY_EXCLUSIVE));
    assertEquals("0 TERMINATE Ă []", read.get(a.EVENT_END));
    List<String> tasks = new ArrayList<>();
    for (y.A.W x : r.ğ()) {
      if (Bpmn.typeOfNode(x) == a.ċ) {
        tasks.add(laneOf(r, pool, x) + " " + Bpmn.getTaskType(r.ğ(x)) + " " + java.util.Arrays.toString(Bpmn.getMarkers(r.ğ(x))));
      }
    }
    // Sorting fixes the order of the two task strings whatever order the reader gives the nodes.
    Collections.sort(tasks);
    assertEquals("[1 SERVICE [LOOP], 1 USER []]", tasks.toString());
    int seq = 0, msg = 0;
    for (y.A.Y it = r.ą(); it.ă(); it.Ă()) {
      seq += Bpmn.typeOfEdge(it.ċ()) == a.ă ? 1 : 0;
      msg += Bpmn.typeOfEdge(it.ċ()) == a.Ŋ ? 1 : 0;
    }
    assertEquals(5, seq);
    assertEquals(1, msg);
  }

  @Test
  public void typeQueriesSortEveryTypeIntoOneKind() {
    for (a t : a.values()) {
      // Counts how many of the eight kind predicates accept t; every constant must be accepted by
      // exactly one.
      int kinds = (a.Ĉ(t) ? 1 : 0) + (a.Ă(t) ? 1 : 0) + (a.Ċ(t) ? 1 : 0) + (a.ć(t) ? 1 : 0) + (a.ă(t) ? 1 : 0)
          + (a.ą(t) ? 1 : 0) + (a.ĉ(t) ? 1 : 0) + (a.ā(t) ? 1 : 0);
      assertEquals(t.name(), 1, kinds);
    }
    assertTrue(a.Ĉ(Bpmn.typeOf(Bpmn.createActivity(a.ĺ))));
    assertTrue(a.Ă(Bpmn.typeOf(Bpmn.createGateway(a.GATEWAY_PARALLEL))));
    assertTrue(a.Ċ(Bpmn.typeOf(Bpmn.createEvent(a.EVENT_THROWING, KA.MESSAGE))));
    assertTrue(a.ĉ(Bpmn.typeOf(Bpmn.createPool(a.Č))));
    assertTrue(a.ā(Bpmn.typeOfElement(Bpmn.createConnection(a.Ę))));
    assertTrue(a.ă(a.Ĉ, new L[0]) && a.ā(a.ċ, new L[] {L.EXPANDED}) && a.Ą(a.ċ, new L[] {L.LOOP}));
    // A node made with g.ā(0, 0) has no BPMN realizer: no type, not a BPMN node, and its self-loop
    // is no connection. realize then replaces its realizer in place.
    y.A.W plain = g.ā(0, 0);
    assertNull(Bpmn.typeOfNode(plain));
    assertFalse(Bpmn.isBpmnNode(g.ğ(plain)));
    assertFalse(Bpmn.isConnection(g.ė(g.ā(plain, plain))));
    MA r = Bpmn.realize(plain, a.GATEWAY_COMPLEX);
    assertSame(r, g.ğ(plain));
    assertEquals(a.GATEWAY_COMPLEX, Bpmn.typeOfNode(plain));
    assertTrue(Bpmn.isBpmnNode(r));
  }

  @Test
  public void stylePropertiesHoldCharacteristicActivityTypeAndShadow() {
    SA e = (SA) Bpmn.createEvent(a.EVENT_CATCHING, KA.MESSAGE);
    assertEquals(a.EVENT_CATCHING, Bpmn.typeOf(e));
    // Changing the characteristic leaves the event's type unchanged.
    Bpmn.setCharacteristic(e, KA.TERMINATE);
    assertEquals(KA.TERMINATE, Bpmn.getCharacteristic(e));
    SA t = (SA) Bpmn.createActivity(v.ą, h.SEND);
    Bpmn.setActivityType(t, v.TRANSACTION);
    assertEquals(v.TRANSACTION, Bpmn.getActivityType(t));
    assertFalse(Bpmn.hasShadow(t));
    Bpmn.setShadow(t, true);
    String shadowed = t.getConfiguration();
    assertTrue(Bpmn.hasShadow(t) && Bpmn.isBpmnNode(t));
    Bpmn.setShadow(t, false);
    // The shadow is stored in the configuration string: the shadowed configuration is the plain
    // one with something appended.
    assertTrue(shadowed.startsWith(t.getConfiguration()) && !shadowed.equals(t.getConfiguration()));
    assertFalse(Bpmn.hasShadow(t));
    // A copy keeps the task type.
    assertEquals(h.SEND, Bpmn.getTaskType(t.createCopy()));
  }
}
