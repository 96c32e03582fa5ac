/*
 * Runs tool modules directly on one shared graph the way the Tools menu would: an option is set
 * through the module's option table, then the module is run on the graph, and the test checks
 * positions, bends, groups or node styling afterwards. JUnit builds a fresh instance, and so a
 * fresh graph with the two selected nodes a and b, for each test method. Later tests build extra
 * nodes on top of a and b, and the clusters helper joins them into two triangles with one bridge
 * edge.
 */
package A.A.A.A;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import y.I.MA;
import y.I.fA;
import y.I.y_2;

/** The tool modules as the Tools menu runs them: options set, then the module run on the graph. */
public class ModulesTest {
  private final fA g = new fA();
  private final y.A.W a = g.ā(50, 50), b = g.ā(200, 120);

  {
    // Gives b a 60 by 40 size, which the alignment expectations below subtract when they line b's
    // far side up with a's.
    g.ğ(b).setSize(60, 40);
    g.ā(a, true);
    g.ā(b, true);
  }

  @Test
  public void alignSelectionMovesTheOtherNodesToTheFirstInEachMode() {
    // The expected rows follow the order of module.alignments. Rows 0 to 2 align the y coordinate
    // and keep x, and rows 3 to 5 align x and keep y. Within each triple the other node's center,
    // near side or far side meets the first node's.
    AlignSelection module = new AlignSelection();
    MA first = g.ğ(a), other = g.ğ(b);
    // The array is filled once, before the loop. This is only valid because the first node never
    // moves, which the loop checks with its center x of 50 after every run.
    double[][] expected = {
        {other.getX(), first.getCenterY() - 20}, {other.getX(), first.getY()},
        {other.getX(), first.getY() + 30 - 40}, {first.getCenterX() - 30, other.getY()},
        {first.getX(), other.getY()}, {first.getX() + 30 - 60, other.getY()}};
    for (int mode = 0; mode < 6; mode++) {
      other.setLocation(170, 100);
      // The kept coordinate is the reset value, not the construction-time one. For example, mode 0
      // sets expected[0][0] to 170 and mode 4 sets expected[4][1] to 100.
      expected[mode][mode < 3 ? 0 : 1] = mode < 3 ? 170 : 100;
      module.ă().ę("ALIGNMENT").setValue(module.alignments[mode]);
      module.ā(g);
      assertEquals(module.alignments[mode], expected[mode][0], other.getX(), 1e-9);
      assertEquals(module.alignments[mode], expected[mode][1], other.getY(), 1e-9);
      assertEquals(50, first.getCenterX(), 0);
    }
  }

  @Test
  public void reverseSelectedEdgesKeepsTheDrawnRoute() {
    y.A.J e = g.ā(a, b);
    // The reverse edge is left unselected, so the check that b is still its source shows that only
    // selected edges get reversed.
    y.A.J other = g.ā(b, a);
    y_2 er = g.ė(e);
    er.appendBend(50, 120);
    er.appendBend(100, 120);
    er.setSelected(true);
    new ReverseSelectedEdges().ā(g);
    assertSame(b, e.source());
    assertSame(b, other.source());
    // The bend order is reversed along with the edge: the bend at x 100 comes first and the one at
    // x 50 comes second.
    assertEquals(100, er.getBend(0).getX(), 0);
    assertEquals(50, er.getBend(1).getX(), 0);
  }

  @Test
  public void straightLineRouterClearsBendsOfTheChosenEdges() {
    y.A.W c = g.ā(300, 300);
    y.A.J ab = g.ā(a, b), bc = g.ā(b, c);
    g.ė(ab).appendBend(10, 10);
    g.ė(bc).appendBend(20, 20);
    g.ė(bc).setSelected(true);
    B.A.A.B.B.F router = new B.A.A.B.B.F();
    router.ă().ę("SCOPE").setValue("SELECTED_EDGES");
    router.ā(g);
    // With the SELECTED_EDGES scope only bc is straightened, so ab keeps its one bend until the
    // ALL_EDGES run.
    assertEquals(1, g.ė(ab).bendCount());
    assertEquals(0, g.ė(bc).bendCount());
    router.ă().ę("SCOPE").setValue("ALL_EDGES");
    router.ā(g);
    assertEquals(0, g.ė(ab).bendCount());
  }

  /** Two triangles joined by one edge. */
  private y.A.W[] clusters() {
    y.A.W[] v = new y.A.W[6];
    v[0] = a;
    v[1] = b;
    for (int i = 2; i < 6; i++) {
      // The extra nodes go to (120, 80), (180, 120), (240, 160) and (300, 200).
      v[i] = g.ā(60 * i, 40 * i);
    }
    int[][] edges = {{0, 1}, {1, 2}, {2, 0}, {3, 4}, {4, 5}, {5, 3}, {2, 3}};
    for (int[] e : edges) {
      g.ā(v[e[0]], v[e[1]]);
    }
    return v;
  }

  private y.A.W parent(y.A.W v) {
    return y.I.A.A_2.Ą(g).ā(v);
  }

  @Test
  public void autoGroupingByComponentsAndByClusteringCreatesGroups() {
    // This is constructed for g before the clusters are built and before the module runs.
    new y.I.A.A_2(g);
    y.A.W[] v = clusters();
    y.A.W lone = g.ā(600, 600);
    AutoGrouping module = new AutoGrouping();
    module.ā(g);
    // The default grouping puts both triangles into one group, because they are joined by the
    // bridge. The unconnected node gets a group of its own.
    assertSame(parent(v[0]), parent(v[5]));
    assertTrue(parent(lone) != parent(v[0]));
    // each open group encloses its members with its insets of 15, also after the organic layout, apart from the other
    for (int run = 0; run < 2; run++) {
      for (y.A.W member : new y.A.W[] {v[0], v[3], v[5], lone}) {
        java.awt.geom.Rectangle2D box = g.ğ(member).getBoundingBox();
        box.setRect(box.getX() - 15, box.getY() - 15, box.getWidth() + 30, box.getHeight() + 30);
        assertTrue(g.ğ(parent(member)).getBoundingBox().contains(box));
      }
      assertTrue(!g.ğ(parent(lone)).getBoundingBox().intersects(g.ğ(parent(v[0])).getBoundingBox()));
      // The second pass repeats the checks after this run has moved the nodes.
      new y.B.j().ā(g);
    }
    module.ă().ę("TYPE").setValue("EDGE_BETWEENNESS_CLUSTERING");
    module.ā(g);
    // Edge-betweenness clustering cuts the bridge 2-3, so each triangle becomes its own group.
    assertSame(parent(v[0]), parent(v[2]));
    assertSame(parent(v[3]), parent(v[5]));
    assertTrue(parent(v[0]) != null && parent(v[0]) != parent(v[3]));
  }

  @Test
  public void centralityIsShownAsLabelsColoursAndSizes() {
    y.A.W[] v = clusters();
    Centrality module = new Centrality();
    for (String type : new String[] {"DEGREE_CENTRALITY", "NODE_BETWEENNESS_CENTRALITY", "CLOSENESS_CENTRALITY"}) {
      module.ă().ę("CENTRALITY_INDEX_TYPE").setValue(type);
      module.ā(g);
      // the bridge ends 2 and 3 are the most central nodes in each index
      MA bridge = g.ğ(v[2]), side = g.ğ(v[0]);
      assertEquals(type, 100, bridge.getWidth(), 1e-9);
      assertTrue(type, side.getWidth() < 100);
      assertTrue(type, bridge.getFillColor().getBlue() == 255 && bridge.getFillColor().getRed() < 10);
      assertEquals(type, java.awt.Color.WHITE, g.ğ(v[1]).getFillColor());
      assertTrue(type, bridge.getLabel(bridge.labelCount() - 1).getText().length() > 0);
    }
  }
}
