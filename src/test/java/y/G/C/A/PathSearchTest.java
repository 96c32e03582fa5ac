package y.G.C.A;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import y.I.fA;

/** The path search's relaxation when time runs out, and the partial layout's component modes. */
public class PathSearchTest {
  private final fA g = new fA();

  private y.A.W node(double x, double y, double w, double h) {
    y.A.W v = g.ā(x, y);
    g.ğ(v).setSize(w, h);
    g.ğ(v).setCenter(x, y);
    return v;
  }

  /** True if every segment is horizontal or vertical and none enters a node other than the edge's ends. */
  private boolean routedAround(y.A.J e) {
    y.J.Q path = g.ē(e);
    for (int i = 0; i < path.Ċ() - 1; i++) {
      y.J.H s = path.ā(i);
      if (Math.abs(s.ű().ā - s.Ů().ā) > 1e-6 && Math.abs(s.ű().Ą - s.Ů().Ą) > 1e-6) {
        return false;
      }
      for (y.A.F f = g.Ď(); f.ă(); f.Ă()) {
        if (f.ĉ() != e.source() && f.ĉ() != e.target() && g.ğ(f.ĉ()).getBoundingBox()
            .intersectsLine(new Line2D.Double(s.ű().ā, s.ű().Ą, s.Ů().ā, s.Ů().Ą))) {
          return false;
        }
      }
    }
    return true;
  }

  @Test
  public void relaxationFindsARouteWhereTheTimedFirstPassFindsNone() {
    y.A.W s = node(0, 0, 30, 30), t = node(1240, 0, 30, 30);
    // 30 columns (x 40 to 1200) by 11 rows (y -200 to 200) of 10 by 10 obstacles, 40 apart, fill
    // the space between s and t.
    for (int x = 40; x <= 1200; x += 40) {
      for (int y = -200; y <= 200; y += 40) {
        node(x, y, 10, 10);
      }
    }
    y.A.J e = g.ā(s, t);
    final List<Double> relaxations = new ArrayList<>();
    // until full relaxation each cost takes 3 ms, so every timed pass (100 ms for the edge with
    // a maximal duration of 0) is cut off before it reaches t; the untimed last pass is not
    EdgeRouter router = new EdgeRouter() {
      protected PathSearch createRouteState() {
        return new PathSearch() {
          protected double computeCost(O entrance, o request) {
            if (relaxations.isEmpty() || relaxations.get(relaxations.size() - 1) < 1.0) {
              try {
                Thread.sleep(3);
              } catch (InterruptedException ex) {
                // Wrapped because computeCost declares no checked exceptions.
                throw new IllegalStateException(ex);
              }
            }
            return super.computeCost(entrance, request);
          }

          // Records each relaxation level in the order the search steps through them.
          protected void degrade(G settings, double relaxation, o request) {
            relaxations.add(relaxation);
            super.degrade(settings, relaxation, request);
          }
        };
      }
    };
    router.setMaxDuration(0);
    router.Ă(g);
    assertEquals(Arrays.asList(0.25, 0.5, 0.75, 1.0), relaxations);
    y.A.M failed = g.Ă("EDGES_WITHOUT_ROUTE_DPKEY");
    // The key may be absent when every edge got a route, hence the null check.
    assertFalse(failed != null && failed.Ă(e));
    assertTrue(g.ē(e).Ċ() >= 2 && routedAround(e));
    // at full relaxation the bend and crossing costs are zero, but only for that search:
    // the descriptor's settings are back to the strict ones afterwards
    assertEquals(30, router.getDefaultDescriptor().Ć().đ());
    assertEquals(20, router.getDefaultDescriptor().Ć().Ć());
  }

  /**
   * Fixed nodes p (0,0), q (400,0), r (200,200) with edges p-r, q-r, and the chain p-n1-n2-n3-q of
   * new (selected) nodes drawn on one spot; returns the centres of p, q, r, n1, n2, n3 after the
   * partial layout in the given component mode.
   */
  private static double[][] placeNewChain(String mode) {
    fA graph = new fA();
    y.A.W p = graph.ā(0, 0), q = graph.ā(400, 0), r = graph.ā(200, 200);
    graph.ā(p, r);
    graph.ā(q, r);
    // All three new nodes start on one spot, (200,0), midway between p and q.
    y.A.W n1 = graph.ā(200, 0), n2 = graph.ā(200, 0), n3 = graph.ā(200, 0);
    graph.ā(p, n1);
    graph.ā(n1, n2);
    graph.ā(n2, n3);
    graph.ā(n3, q);
    y.A.W[] nodes = {p, q, r, n1, n2, n3};
    for (int i = 3; i < 6; i++) {
      graph.ā(nodes[i], true);
    }
    y.B.PartialLayoutModule module = new y.B.PartialLayoutModule();
    module.ă().ę("COMPONENT_ASSIGNMENT").setValue(mode);
    module.ā(graph);
    double[][] c = new double[6][];
    for (int i = 0; i < 6; i++) {
      c[i] = new double[] {graph.ğ(nodes[i]).getCenterX(), graph.ğ(nodes[i]).getCenterY()};
      for (int j = 0; j < i; j++) {
        assertFalse(graph.ğ(nodes[i]).getBoundingBox().intersects(graph.ğ(nodes[j]).getBoundingBox()));
      }
    }
    // Compared exactly: the fixed nodes must not move even by rounding.
    assertTrue(Arrays.deepEquals(new double[][] {{0, 0}, {400, 0}, {200, 200}}, Arrays.copyOf(c, 3)));
    return c;
  }

  @Test
  public void connectedNewNodesArePlacedAsOneComponentSingleNodesEachOnItsOwn() {
    double[][] c = placeNewChain("CONNECTED_NODES");
    // one component: the chain is laid out as a column of consecutive layers, centred between p and q
    assertEquals(200, c[3][0], 1e-6);
    assertEquals(200, c[4][0], 1e-6);
    assertEquals(200, c[5][0], 1e-6);
    assertTrue(c[3][1] < c[4][1] && c[4][1] < c[5][1]);
    assertEquals(c[4][1] - c[3][1], c[5][1] - c[4][1], 1e-6);
    assertTrue(c[5][1] - c[3][1] < 120);
    // single nodes: n1 goes beside its placed neighbour p, n2 beside n1, n3 on its own towards q
    c = placeNewChain("SINGLE_NODES");
    assertEquals(0, c[3][1], 1e-6);
    assertTrue(Math.abs(c[3][0]) <= 60 && Math.abs(c[4][0] - c[3][0]) <= 60);
    assertTrue(c[5][0] - c[4][0] > 200);
  }
}
