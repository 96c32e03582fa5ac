/*
 * Runs the orthogonal, D_2, node labeling and partial layout modules on small graphs and checks
 * the results: horizontal or vertical segments with no node overlaps, label boxes that meet no
 * node and no other label, a label whose flip follows an option, and old nodes that stay put while
 * new ones are placed. One test drives y.G.G.F.A.I directly on a directed triangle and expects it
 * to refuse the cycle.
 */
package y.B;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.geom.Rectangle2D;
import org.junit.Test;
import y.I.fA;

/** Orthogonal layout, label placement and partial layout as their modules run them. */
public class OrthogonalLabelingPartialTest {
  private final fA g = new fA();

  /**
   * x steps by 41 mod 130 and y by 23 mod 110; for n = 6 x is 0, 41, 82, 123, 34, 75.
   */
  private y.A.W[] nodes(int n) {
    y.A.W[] v = new y.A.W[n];
    for (int i = 0; i < n; i++) {
      v[i] = g.ā(41 * i % 130, 23 * i % 110);
    }
    return v;
  }

  private void assertOrthogonalWithoutOverlaps() {
    for (y.A.Y y = g.ą(); y.ă(); y.Ă()) {
      y.J.Q path = g.ē(y.ċ());
      // Segments 0 to path.Ċ() - 2 are read; each passes if its ends share x or share y within
      // 1e-6, that is, if it is horizontal or vertical.
      for (int i = 0; i < path.Ċ() - 1; i++) {
        y.J.H s = path.ā(i);
        assertTrue(Math.abs(s.ű().ā - s.Ů().ā) < 1e-6 || Math.abs(s.ű().Ą - s.Ů().Ą) < 1e-6);
      }
    }
    for (y.A.F f = g.Ď(); f.ă(); f.Ă()) {
      for (y.A.F h = g.Ď(); h.ă(); h.Ă()) {
        Rectangle2D a = g.ğ(f.ĉ()).getBoundingBox(), b = g.ğ(h.ĉ()).getBoundingBox();
        assertTrue(f.ĉ() == h.ĉ() || !a.intersects(b));
      }
    }
  }

  @Test
  public void orthogonalLayoutOfAPlanarGraphAndOfOneWithCrossings() {
    y.A.W[] v = nodes(6);
    // Spokes from v[0] plus a rim from v[i] to v[i % 5 + 1], so v[5] closes back to v[1]; this
    // wheel is planar.
    for (int i = 1; i < 6; i++) {
      g.ā(v[0], v[i]);
      g.ā(v[i], v[i % 5 + 1]);
    }
    new OrthogonalLayoutModule().ā(g);
    assertOrthogonalWithoutOverlaps();
    g.Ą();
    // After g.Ą(), five new nodes are joined all to all, ten edges forming K5, which has no planar
    // drawing and so forces crossings.
    y.A.W[] k = nodes(5);
    for (int i = 0; i < 5; i++) {
      for (int j = i + 1; j < 5; j++) {
        g.ā(k[i], k[j]);
      }
    }
    new OrthogonalLayoutModule().ā(g);
    assertOrthogonalWithoutOverlaps();
  }

  @Test
  public void theStOrientationRefusesADirectedCycle() {
    y.A.E graph = new y.A.E();
    y.A.W x = graph.ć(), y = graph.ć(), z = graph.ć();
    y.A.J[] cycle = {graph.ā(x, y), graph.ā(y, z), graph.ā(z, x)};
    y.G.H.H darts = new y.G.H.H(graph);
    y.G.G.F.A.G states = new y.G.G.F.A.G();
    for (y.A.J e : cycle) {
      // Each cycle edge and its counterpart from darts.Ĉ get the values 1 and 2, and the states
      // are installed with Ą before ā runs.
      states.Ĕ(e, 1);
      states.Ĕ(darts.Ĉ(e), 2);
    }
    y.G.G.F.A.I st = new y.G.G.F.A.I();
    st.Ą(states);
    try {
      st.ā(darts);
      fail("a directed cycle was accepted");
    } catch (RuntimeException expected) {
      // Only the message is checked: any RuntimeException whose text contains "circle" passes.
      assertTrue(expected.getMessage().contains("circle"));
    }
  }

  private void assertEdgeLabelsOffTheNodes() {
    for (y.A.Y e = g.ą(); e.ă(); e.Ă()) {
      for (y.A.F f = g.Ď(); f.ă(); f.Ă()) {
        // Every edge label is checked against every node's box from g.Č, so one label touching one
        // node fails.
        assertFalse(y.J.L.ā(g.Č(f.ĉ()), g.ė(e.ċ()).getLabel().getBox()));
      }
    }
  }

  @Test
  public void edgeLabelsArePlacedOffTheNodes() {
    y.A.W a = g.ā(0, 0), b = g.ā(300, 0);
    // A third item created at (150, 0), between the coordinates given to a and b.
    g.ā(150, 0);
    g.ė(g.ā(a, b)).addLabel(new y.I.RA("a long edge label"));
    new D_2().ā(g);
    assertEdgeLabelsOffTheNodes();
    g.Ą();
    // a V whose free places overlap the other label more than a place touching a node does
    a = g.ā(0, 80);
    b = g.ā(40, 160);
    y.A.W c = g.ā(80, 80);
    g.ė(g.ā(b, c)).addLabel(new y.I.RA("label 0"));
    g.ė(g.ā(a, b)).addLabel(new y.I.RA("label 1"));
    new D_2().ā(g);
    assertEdgeLabelsOffTheNodes();
  }

  @Test
  public void rotatedDiscreteLabelsUseTheirEndPositionsBesideTheNodes() {
    y.A.W tl = g.ā(100, 100), tr = g.ā(300, 100), bl = g.ā(100, 300), br = g.ā(300, 300);
    g.ā(200, 100);
    // The ends include both diagonals and the tl-bl side twice, and the extra item at (200, 100)
    // lies between tl and tr.
    y.A.W[][] ends = {{tl, br}, {tr, bl}, {tl, bl}, {tl, bl}, {bl, br}, {tl, tr}};
    java.util.List<y.I.RA> labels = new java.util.ArrayList<>();
    for (y.A.W[] end : ends) {
      y.I.RA label = new y.I.RA("edge label");
      g.ė(g.ā(end[0], end[1])).addLabel(label);
      label.setLabelModel(new y.G.VA(511), new y.G.VA.A_2(128));
      labels.add(label);
    }
    new D_2().ā(g);
    assertEdgeLabelsOffTheNodes();
    // Every pair of labels is compared once through j < i, the two on the parallel tl-bl edges
    // included.
    for (int i = 0; i < labels.size(); i++) {
      for (int j = 0; j < i; j++) {
        assertFalse(y.J.L.ā(labels.get(i).getBox(), labels.get(j).getBox()));
      }
    }
  }

  @Test
  public void nodeLabelingMovesOverlappingCentredLabelsApart() {
    y.I.ZB[] labels = new y.I.ZB[6];
    y.J.L[] before = new y.J.L[6];
    for (int i = 0; i < 6; i++) {
      // Six items on a 3 by 2 grid, 60 apart in x and 80 in y: i = 4 is at (60, 80).
      labels[i] = g.ğ(g.ā(60 * (i % 3), 80 * (i / 3))).getLabel();
      labels[i].setText("a long centred label " + i);
      before[i] = labels[i].getBox();
    }
    // The first two labels must overlap before the run, so the layout has something to resolve.
    assertTrue(y.J.L.ā(before[0], before[1]));
    new B.A.A.B.B.NodeLabelingLayout().ā(g);
    for (int i = 0; i < 6; i++) {
      // Every box must change, not only the overlapping ones, and afterwards no pair may overlap.
      assertFalse(before[i].equals(labels[i].getBox()));
      for (int j = 0; j < i; j++) {
        assertFalse(y.J.L.ā(labels[i].getBox(), labels[j].getBox()));
      }
    }
  }

  @Test
  public void nodeLabelingFlipsAnUpsideDownLabel() {
    y.A.W hub = g.ā(0, 0), leaf = g.ā(-120, 0);
    g.ā(hub, leaf);
    y.I.ZB label = new y.I.ZB("leaf label");
    g.ğ(leaf).addLabel(label);
    label.setLabelModel(new y.G.D_2(), new y.J.M(0, 0, 10, 10, 0, -1));
    B.A.A.B.B.NodeLabelingLayout module = new B.A.A.B.B.NodeLabelingLayout();
    // With auto-flip off the run leaves Š at 1, and with it on the next run gives -1, so the two
    // runs differ only in that option.
    module.ă().ĉ("LABELING", "NODE_LABELING_STYLE").setValue("NODE_LABELING_STYLE_RAYLIKE_LEAVES");
    module.ă().ĉ("LABELING", "AUTO_FLIP_NODE_LABELS").setValue(Boolean.FALSE);
    module.ā(g);
    assertEquals(1, ((y.J.M) label.getModelParameter()).Š(), 1e-9);
    module.ă().ĉ("LABELING", "AUTO_FLIP_NODE_LABELS").setValue(Boolean.TRUE);
    module.ā(g);
    assertEquals(-1, ((y.J.M) label.getModelParameter()).Š(), 1e-9);
  }

  @Test
  public void partialLayoutPlacesNewNodesWithoutMovingTheRest() {
    y.A.W[] v = nodes(4);
    for (int i = 0; i < 3; i++) {
      g.ā(v[i], v[i + 1]);
    }
    new E().ā(g);
    double[] before = new double[4];
    for (int i = 0; i < 4; i++) {
      // x + 1000 * y folds both coordinates into one number for a single tolerance check: x = 20,
      // y = 3 gives 3020.
      before[i] = g.ğ(v[i]).getX() + 1000 * g.ğ(v[i]).getY();
    }
    // The new items start at the centres of v[0] and v[1], on top of existing nodes, so they must
    // be moved to pass the overlap check below.
    y.A.W n1 = g.ā(g.ğ(v[0]).getCenterX(), g.ğ(v[0]).getCenterY());
    y.A.W n2 = g.ā(g.ğ(v[1]).getCenterX(), g.ğ(v[1]).getCenterY());
    g.ā(v[2], n1);
    g.ā(n1, n2);
    // g.ā(n, true) is called on both new items before the run, and with CONNECTED_NODES only they
    // may move.
    g.ā(n1, true);
    g.ā(n2, true);
    PartialLayoutModule module = new PartialLayoutModule();
    module.ă().ę("COMPONENT_ASSIGNMENT").setValue("CONNECTED_NODES");
    module.ā(g);
    for (int i = 0; i < 4; i++) {
      assertEquals(before[i], g.ğ(v[i]).getX() + 1000 * g.ğ(v[i]).getY(), 1e-6);
    }
    for (y.A.F f = g.Ď(); f.ă(); f.Ă()) {
      for (y.A.F h = g.Ď(); h.ă(); h.Ă()) {
        assertTrue(f.ĉ() == h.ĉ() || !g.ğ(f.ĉ()).getBoundingBox().intersects(g.ğ(h.ĉ()).getBoundingBox()));
      }
    }
  }
}
