/*
 * Runs the tree, balloon, radial and series-parallel layout modules on small graphs and checks the
 * geometry each promises: children lower than parents, an assistant between root and children,
 * siblings and layers at equal distances from the centre, and flow from source to sink, all with
 * no two node boxes intersecting. The last test runs modules on graphs they must refuse, on a
 * worker thread, and reads the warning dialog's message on the Swing event thread.
 */
package y.B;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.geom.Rectangle2D;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.Test;
import y.I.fA;

/** The tree, radial and series-parallel layouts as their modules run them from the Layout menu. */
public class TreeLayoutsTest {
  private final fA g = new fA();

  private y.A.W[] nodes(int n) {
    y.A.W[] v = new y.A.W[n];
    for (int i = 0; i < n; i++) {
      // x steps by 37 mod 200 and y by 53 mod 170; for n = 7 x is 0, 37, 74, 111, 148, 185, 22.
      v[i] = g.ā(37 * i % 200, 53 * i % 170);
    }
    return v;
  }

  private void assertNoOverlaps() {
    for (y.A.F f = g.Ď(); f.ă(); f.Ă()) {
      for (y.A.F h = g.Ď(); h.ă(); h.Ă()) {
        Rectangle2D a = g.ğ(f.ĉ()).getBoundingBox(), b = g.ğ(h.ĉ()).getBoundingBox();
        assertTrue(f.ĉ() == h.ĉ() || !a.intersects(b));
      }
    }
  }

  @Test
  public void directedTreePutsChildrenBelowTheirParents() {
    y.A.W[] v = nodes(7);
    for (int i = 1; i < 7; i++) {
      // Parent (i - 1) / 2 gives a complete binary tree: 1 and 2 hang off 0, 3 and 4 off 1, 5 and
      // 6 off 2.
      g.ā(v[(i - 1) / 2], v[i]);
    }
    new TreeLayoutModule().ā(g);
    for (y.A.Y y = g.ą(); y.ă(); y.Ă()) {
      // Each target's y must exceed its source's by more than 30.
      assertTrue(g.ğ(y.ċ().target()).getY() > g.ğ(y.ċ().source()).getY() + 30);
    }
    assertNoOverlaps();
  }

  @Test
  public void assistantNodesSitBesideTheEdgeAboveTheLayeredChildren() {
    y.A.W[] v = nodes(5);
    for (int i = 1; i < 5; i++) {
      g.ā(v[0], v[i]);
    }
    // v[1] is selected before the run, and with ASSISTANTS on it is the child expected in the
    // assistant place.
    g.ğ(v[1]).setSelected(true);
    TreeLayoutModule module = new TreeLayoutModule();
    module.ă().ę("ASSISTANTS").setValue(Boolean.TRUE);
    module.ā(g);
    Rectangle2D root = g.ğ(v[0]).getBoundingBox(), assistant = g.ğ(v[1]).getBoundingBox();
    // The assistant must lie wholly to one side of the root's centre line, below the root and
    // above every other child, while those children share the y of v[2].
    assertTrue(assistant.getMinX() > root.getCenterX() || assistant.getMaxX() < root.getCenterX());
    for (int i = 2; i < 5; i++) {
      Rectangle2D child = g.ğ(v[i]).getBoundingBox();
      assertTrue(assistant.getMinY() > root.getMaxY() && assistant.getMaxY() < child.getMinY());
      assertEquals(g.ğ(v[2]).getY(), child.getY(), 1e-6);
    }
    assertNoOverlaps();
  }

  @Test
  public void balloonPlacesSiblingsAroundTheirParent() {
    y.A.W[] v = nodes(7);
    for (int i = 1; i < 7; i++) {
      g.ā(v[0], v[i]);
    }
    new BalloonLayoutModule().ā(g);
    // r is v[1]'s distance from the root's centre; the other five children must match it to 1e-6,
    // putting all six on one circle.
    double r = Math.hypot(g.ğ(v[1]).getCenterX() - g.ğ(v[0]).getCenterX(), g.ğ(v[1]).getCenterY() - g.ğ(v[0]).getCenterY());
    for (int i = 2; i < 7; i++) {
      assertEquals(r, Math.hypot(g.ğ(v[i]).getCenterX() - g.ğ(v[0]).getCenterX(),
          g.ğ(v[i]).getCenterY() - g.ğ(v[0]).getCenterY()), 1e-6);
    }
    assertNoOverlaps();
  }

  @Test
  public void radialPutsEachLayerOnARingAroundTheCentre() {
    y.A.W[] v = nodes(7);
    for (int i = 1; i < 7; i++) {
      // v[1], v[2] and v[3] hang off v[0], and v[4], v[5] and v[6] off v[1], v[2] and v[3] through
      // i - 3, giving a second ring.
      g.ā(v[i < 4 ? 0 : i - 3], v[i]);
    }
    new RadialLayoutModule().ā(g);
    double[] r = new double[7];
    for (int i = 1; i < 7; i++) {
      r[i] = Math.hypot(g.ğ(v[i]).getCenterX() - g.ğ(v[0]).getCenterX(),
          g.ğ(v[i]).getCenterY() - g.ğ(v[0]).getCenterY());
    }
    assertEquals(r[1], r[2], 1e-6);
    assertEquals(r[1], r[3], 1e-6);
    assertEquals(r[4], r[6], 1e-6);
    // The second ring must lie farther out than the first.
    assertTrue(r[4] > r[1]);
    assertNoOverlaps();
  }

  @Test
  public void seriesParallelFlowsFromSourceToSink() {
    y.A.W[] v = nodes(5);
    // Source v[0] and sink v[4]: paths through v[1] and v[2] join at v[3], and a direct edge 0-4
    // runs beside the whole.
    g.ā(v[0], v[1]);
    g.ā(v[0], v[2]);
    g.ā(v[1], v[3]);
    g.ā(v[2], v[3]);
    g.ā(v[3], v[4]);
    g.ā(v[0], v[4]);
    new SeriesParallelLayoutModule().ā(g);
    for (y.A.Y y = g.ą(); y.ă(); y.Ă()) {
      assertTrue(g.ğ(y.ċ().target()).getCenterY() > g.ğ(y.ċ().source()).getCenterY());
    }
    assertNoOverlaps();
  }

  /** Runs the module and returns the message of the warning it shows, closing the dialog. */
  private String refusal(__ module) throws Exception {
    // The module runs on its own thread so this thread stays free to find and close the dialog it
    // shows.
    Thread run = new Thread(() -> module.ā(g));
    run.start();
    // Up to 100 polls of 50 ms each, about five seconds, before the test fails.
    for (int i = 0; i < 100; i++) {
      Thread.sleep(50);
      String[] message = new String[1];
      // Windows are read and disposed on the event dispatch thread; the one-element array carries
      // the message out of the lambda, whose captured locals must be effectively final.
      SwingUtilities.invokeAndWait(() -> {
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing()) {
            // The content pane's first component is cast to JOptionPane, the layout of
            // JOptionPane's own dialogs.
            JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
            message[0] = String.valueOf(pane.getMessage());
            w.dispose();
          }
        }
      });
      if (message[0] != null) {
        // The worker is joined for up to five seconds so its run finishes before the test goes on.
        run.join(5000);
        return message[0];
      }
    }
    throw new AssertionError("no warning shown");
  }

  @Test
  public void layoutersRefuseGraphsOfTheWrongKindWithAMessage() throws Exception {
    y.A.W[] v = nodes(4);
    g.ā(v[0], v[1]);
    g.ā(v[1], v[2]);
    g.ā(v[2], v[0]);
    assertEquals("Graph is not a tree", refusal(new TreeLayoutModule()));
    // Adds every pair except 0-1, 1-2 and 0-2, which the triangle already has: 0-3, 1-3 and 2-3;
    // with the second 0-2 edge below there are seven edges.
    for (int i = 0; i < 4; i++) {
      for (int j = i + 1; j < 4; j++) {
        if (!(i == 0 && j == 1) && !(i == 1 && j == 2) && !(i == 0 && j == 2)) {
          g.ā(v[i], v[j]);
        }
      }
    }
    g.ā(v[0], v[2]);
    assertEquals("Graph is not series-parallel", refusal(new SeriesParallelLayoutModule()));
    assertFalse(g.Ę());
  }
}
