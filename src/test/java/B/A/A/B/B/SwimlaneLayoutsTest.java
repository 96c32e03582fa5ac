/*
 * Builds a table with three lanes holding two nodes each and runs one of the swimlane layouts on
 * g. It then checks that every node's bounding box still lies vertically inside its own lane's
 * rectangle. Other tests call SwimlaneLayoutHelper.layout directly to check that the lane padding
 * is set only for the length of a run, and that zero insets still run the layout. One test checks
 * the message shown when g contains no table.
 */
package B.A.A.B.B;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.geom.Rectangle2D;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.Test;
import y.I.B.I;
import y.I.fA;

/** The swimlane layouts (organic, hierarchic, the older H) on a table node with lanes, and their helper. */
public class SwimlaneLayoutsTest {
  private final fA g = new fA();
  private final y.I.A.A_2 hierarchy = new y.I.A.A_2(g);
  private I table;
  private y.A.W[] nodes = new y.A.W[6];

  /** A table of three lanes; two nodes in each lane, connected across the lanes. */
  private void table() {
    table = new I();
    for (int i = 0; i < 3; i++) {
      table.Ō().ċ();
    }
    table.Ĺ();
    table.setLocation(100, 50);
    y.A.W t = g.Ă(table);
    hierarchy.ē(t);
    for (int i = 0; i < 6; i++) {
      Rectangle2D lane = lane(i / 2);
      // Node i goes into lane i / 2, so the pairs (0,1), (2,3) and (4,5) share a lane. Odd nodes
      // sit 20 to the right of the lane centre so the two do not overlap.
      nodes[i] = g.ā(lane.getCenterX() + 20 * (i % 2), lane.getCenterY());
      hierarchy.ā(nodes[i], t);
    }
    for (int i = 0; i < 5; i++) {
      // With the closing edge 5→0 the edges form a cycle. Three of its six edges (1→2, 3→4, 5→0)
      // cross between lanes.
      g.ā(nodes[i], nodes[i + 1]);
    }
    g.ā(nodes[5], nodes[0]);
  }

  private Rectangle2D lane(int i) {
    return ((I.L) table.Ō().ā().get(i)).Č();
  }

  private void assertEachNodeInItsLane() {
    for (int i = 0; i < 6; i++) {
      Rectangle2D box = g.ğ(nodes[i]).getBoundingBox(), lane = lane(i / 2);
      // Only the vertical extent is compared, with 1e-6 slack for floating-point rounding.
      assertTrue("node " + i, box.getMinY() >= lane.getMinY() - 1e-6 && box.getMaxY() <= lane.getMaxY() + 1e-6);
    }
  }

  @Test
  public void organicSwimlaneLayoutKeepsNodesInTheirLanes() {
    table();
    new OrganicSwimlaneLayout().ā(g);
    assertEachNodeInItsLane();
  }

  @Test
  public void hierarchicSwimlaneLayoutKeepsNodesInTheirLanes() {
    table();
    new HierarchicSwimlaneLayout().ā(g);
    assertEachNodeInItsLane();
  }

  @Test
  public void olderSwimlaneModuleKeepsNodesInTheirLanes() {
    table();
    new H().ā(g);
    assertEachNodeInItsLane();
  }

  @Test
  public void lanePaddingIsRestoredAfterARun() {
    table();
    double before = ((I.L) table.Ō().ā().get(0)).ĉ().Ą;
    double[] during = new double[1];
    // The callback runs inside the helper's run and records lane 0's Ą. It must equal the last
    // argument, 12, while the run lasts and be back to its old value afterwards.
    SwimlaneLayoutHelper.layout(g, () -> during[0] = ((I.L) table.Ō().ā().get(0)).ĉ().Ą,
        new y.I.OA(), false, 12);
    assertEquals(12, during[0], 0);
    assertEquals(before, ((I.L) table.Ō().ā().get(0)).ĉ().Ą, 0);
  }

  @Test
  public void aGraphWithoutTablesIsRefusedWithAMessage() throws Exception {
    g.ā(g.ā(0, 0), g.ā(100, 100));
    // The layout runs on its own thread so the test thread stays free to find the message dialog.
    // The loop polls up to 100 times at 50 ms, reads the option pane's message and disposes the
    // dialog so the run can end.
    Thread run = new Thread(() -> new OrganicSwimlaneLayout().ā(g));
    run.start();
    String[] message = new String[1];
    for (int i = 0; i < 100 && message[0] == null; i++) {
      Thread.sleep(50);
      SwingUtilities.invokeAndWait(() -> {
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing()) {
            message[0] = String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
            w.dispose();
          }
        }
      });
    }
    run.join(5000);
    assertEquals("Graph does not contain table nodes!", message[0]);
  }

  @Test
  public void zeroInsetsStillLayOutTheLanes() {
    table();
    boolean[] ran = new boolean[1];
    // An inset of 0 must still reach the callback, which sets ran.
    SwimlaneLayoutHelper.layout(g, () -> ran[0] = true, new y.I.OA(), false, 0);
    assertTrue(ran[0]);
  }
}
