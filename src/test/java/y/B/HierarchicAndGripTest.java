/*
 * Lays out small generated graphs with new E().ā, the GRIP module and the Centrality module, then
 * checks the geometry: targets below their sources, edge labels clear of every node, a group's box
 * around its members and no one else, one upward edge per cycle, and no two node boxes
 * intersecting. Every test starts from the same scattered positions given by nodes.
 */
package y.B;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Rectangle2D;
import org.junit.Test;
import y.I.fA;

/** The hierarchic layout and the GRIP layout as their modules run them, and the Centrality module's layers. */
public class HierarchicAndGripTest {
  private final fA g = new fA();

  /**
   * Modular steps keep start positions apart: for n = 6 x is 0, 17, 34, 51, 68, 85 and y is 0, 29,
   * 58, 17, 46, 5.
   */
  private y.A.W[] nodes(int n) {
    y.A.W[] v = new y.A.W[n];
    for (int i = 0; i < n; i++) {
      v[i] = g.ā(17 * i % 90, 29 * i % 70);
    }
    return v;
  }

  private void assertNoOverlaps() {
    // Every ordered pair is checked, skipping only a node paired with itself;
    // Rectangle2D.intersects needs overlapping interiors, so boxes that merely touch pass.
    for (y.A.F f = g.Ď(); f.ă(); f.Ă()) {
      for (y.A.F h = g.Ď(); h.ă(); h.Ă()) {
        Rectangle2D a = g.ğ(f.ĉ()).getBoundingBox(), b = g.ğ(h.ĉ()).getBoundingBox();
        assertTrue(f.ĉ() == h.ĉ() || !a.intersects(b));
      }
    }
  }

  @Test
  public void hierarchicLayoutPointsEdgesDownAndPlacesLabels() {
    y.A.W[] v = nodes(6);
    // Two paths lead from 0 to 3, and 0-5-4 runs beside 0-1-3-4; each edge gets its ends as label
    // text, such as "0-1".
    int[][] edges = {{0, 1}, {0, 2}, {1, 3}, {2, 3}, {3, 4}, {0, 5}, {5, 4}};
    for (int[] e : edges) {
      g.ė(g.ā(v[e[0]], v[e[1]])).setLabelText(e[0] + "-" + e[1]);
    }
    new E().ā(g);
    for (y.A.Y y = g.ą(); y.ă(); y.Ă()) {
      // The target's top must lie below the source's bottom, not merely below its centre.
      assertTrue(g.ğ(y.ċ().target()).getY() > g.ğ(y.ċ().source()).getBoundingBox().getMaxY());
      y.J.L label = g.ė(y.ċ()).getLabel().getBox();
      for (y.A.F f = g.Ď(); f.ă(); f.Ă()) {
        // The label box's four values are passed as x, y, width and height, and the label is
        // checked against every node, its own ends included.
        assertTrue(!g.ğ(f.ĉ()).getBoundingBox().intersects(label.Ŝ(), label.ŝ(), label.ř(), label.Ś()));
      }
    }
    assertNoOverlaps();
  }

  @Test
  public void aGroupEnclosesItsMembersAndNoOtherNode() {
    y.I.A.A_2 hierarchy = new y.I.A.A_2(g);
    y.A.W[] v = nodes(9);
    int[][] edges = {{0, 1}, {0, 2}, {1, 3}, {2, 4}, {3, 5}, {4, 6}, {5, 7}, {6, 8}, {1, 4}};
    for (int[] e : edges) {
      g.ā(v[e[0]], v[e[1]]);
    }
    // The group is created and given v[3], v[4] and v[5] before the layout runs.
    y.A.W group = hierarchy.Č(g);
    hierarchy.Ć(java.util.Arrays.asList(v[3], v[4], v[5]), group);
    new E().ā(g);
    Rectangle2D box = g.ğ(group).getBoundingBox();
    for (int i = 0; i < 9; i++) {
      Rectangle2D b = g.ğ(v[i]).getBoundingBox();
      // Each member's box is grown by 15 on every side, so a member must sit at least 15 inside
      // the group; non-members are tested with their plain box and need only lie outside it.
      b.setRect(b.getX() - 15, b.getY() - 15, b.getWidth() + 30, b.getHeight() + 30);
      assertTrue("n" + i, i >= 3 && i <= 5 ? box.contains(b) : !box.intersects(g.ğ(v[i]).getBoundingBox()));
    }
  }

  @Test
  public void aCycleIsBrokenByReversingOneEdgeOnly() {
    y.A.W[] v = nodes(4);
    // The four edges form one directed cycle, so some edge must point upward in any downward
    // drawing; exactly one is allowed.
    g.ā(v[0], v[1]);
    g.ā(v[1], v[2]);
    g.ā(v[2], v[3]);
    g.ā(v[3], v[0]);
    new E().ā(g);
    int up = 0;
    for (y.A.Y y = g.ą(); y.ă(); y.Ă()) {
      up += g.ğ(y.ċ().target()).getY() < g.ğ(y.ċ().source()).getY() ? 1 : 0;
    }
    assertEquals(1, up);
    assertNoOverlaps();
  }

  @Test
  public void centralityModuleArrangesNodesInLayersByCentrality() {
    y.A.W[] v = nodes(5);
    for (int i = 1; i < 5; i++) {
      g.ā(v[0], v[i]);
    }
    g.ā(v[1], v[2]);
    A.A.A.A.Centrality module = new A.A.A.A.Centrality();
    // Set through the module's option handler before ā runs, so the run ends in layers, which the
    // vertical checks below rely on.
    module.ă().ę("APPLY_HIERARCHICAL_LAYOUT").setValue(Boolean.TRUE);
    module.ā(g);
    // the hub is the most central node and stands alone in the top layer
    for (int i = 1; i < 5; i++) {
      assertTrue(g.ğ(v[0]).getCenterY() < g.ğ(v[i]).getCenterY());
    }
    assertNoOverlaps();
  }

  @Test
  public void gripLayoutLeavesNoTwoNodesOverlapping() {
    y.A.W[] v = nodes(36);
    // A 36-node ring plus a chord from every third node to the one seven further on, such as 33 to
    // 40 % 36 = 4, twelve chords in all.
    for (int i = 0; i < 36; i++) {
      g.ā(v[i], v[(i + 1) % 36]);
      if (i % 3 == 0) {
        g.ā(v[i], v[(i + 7) % 36]);
      }
    }
    new GripLayoutModule().ā(g);
    assertNoOverlaps();
  }
}
